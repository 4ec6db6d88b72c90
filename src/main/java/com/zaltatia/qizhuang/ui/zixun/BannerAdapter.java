/*
 * Supplies one full-size ImageView per banner item to a ViewPager, loads each item's logo into it
 * through MyApp.displayImage, and attaches a BannerClickListener to open that item. The items list
 * is the live list the fragment takes from MainActivity.ziXunMapImage, so callers change it in
 * place and then call notifyDataSetChanged.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BannerAdapter extends PagerAdapter {
	final ZiXunOneFragment fragment;
	private List<ZiXunInfo> items;
	/**
	 * Maps each created position to its page view so that destroyItem removes exactly the view
	 * instantiateItem added.
	 */
	private Map<Integer, View> viewsByPosition;
	private DisplayImageOptions imageOptions = MyApp.buildOptions(R.drawable.ic_loading_waiting_65);
	public BannerAdapter(ZiXunOneFragment fragment, List<ZiXunInfo> items) {
		super();
		this.fragment = fragment;
		this.items = items;
		this.viewsByPosition = new HashMap<Integer, View>();
		
		return;
	}

	public final int getCount() {

		return this.items.size();
	}

	public final boolean isViewFromObject(View view, Object object) {

		// instantiateItem returns the ImageView itself as the page key, so an identity check is
		// enough.
		return view == object;
	}

	// Always rebuild pages when the data changes
	public final int getItemPosition(Object obj) {

		return POSITION_NONE;
	}

	/**
	 * This View overload casts the container to ViewPager, so the adapter works only inside one.
	 * Either branch below leaves the map holding the new view for this position.
	 */
	public final Object instantiateItem(View container, int position) {

		Logger.log("arg1:" + position);
		ZiXunInfo item = this.items.get(position);
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (this.viewsByPosition.containsKey(position)) {
			this.viewsByPosition.remove(position);
			this.viewsByPosition.put(position, imageView);
		} else {
			this.viewsByPosition.put(position, imageView);
		}
		MyApp.displayImage(item.logo, imageView,imageOptions);
		((ViewPager) container).addView(imageView);
		imageView.setOnClickListener(new BannerClickListener(this,item));
		return imageView;
	}

	/**
	 * Looks the view up by position rather than using obj, then drops the position from the map.
	 */
	public final void destroyItem(View container, int position, Object obj) {

		Logger.log("destroyItem:" + position);
		((ViewPager) container)
				.removeView(this.viewsByPosition.get(position));
		this.viewsByPosition.remove(position);
	}
}
