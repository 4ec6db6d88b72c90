/*
 * Feeds a ViewPager with one full-size, center-cropped ImageView per banner item, loads each
 * picture through MyApp's image loader with a placeholder option set, and attaches a
 * BannerClickListener to each page. Pages are tracked in a map keyed by position, so destroyItem
 * removes the same view that instantiateItem added. Because getItemPosition returns POSITION_NONE,
 * a data-set change rebuilds all pages through this create and destroy pair.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// ── PagerAdapter: 轮播图适配器 ──
final class BannerPagerAdapter extends PagerAdapter {
    /**
     * A copy of the list given to the constructor, so items later added to or removed from the
     * caller's list do not change what the pager shows.
     */
    private List items;
    private DisplayImageOptions imageOptions = MyApp.buildOptions(R.drawable.iv_item_chang);
    /**
     * Live page views keyed by boxed position, with at most one view per position.
     */
    private Map imageViews;
    final ShangChengFragment fragment;

    public BannerPagerAdapter(ShangChengFragment shangChengFragment, List list) {
        super();
        this.fragment = shangChengFragment;
        this.items = new ArrayList();
        this.items.addAll(list);
        this.imageViews = new HashMap();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on
     * notifyDataSetChanged.
     */
    @Override
    public final int getItemPosition(Object obj) {
        return POSITION_NONE;
    }

    @Override
    public final Object instantiateItem(View view, int position) {
        Logger.log("arg1:" + position);
        // items.get throws for a position outside 0..getCount()-1.
        ShangChengInfo info = (ShangChengInfo) this.items.get(position);
        ImageView imageView = new ImageView(view.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Both branches leave the map holding the view just built, so destroyItem later removes
        // this view and not an older one stored for the same position.
        if (this.imageViews.containsKey(position)) {
            this.imageViews.remove(Integer.valueOf(position));
            this.imageViews.put(position, imageView);
        } else {
            this.imageViews.put(position, imageView);
        }
        MyApp.displayImage(info.picture, imageView, this.imageOptions);
        ((ViewPager) view).addView(imageView);
        imageView.setOnClickListener(new BannerClickListener(this, info));
        return imageView;
    }

    @Override
    public final void destroyItem(View view, int position, Object obj) {
        ((ViewPager) view).removeView((View) this.imageViews.get(position));
        this.imageViews.remove(Integer.valueOf(position));
    }
}
