/*
 * Supplies the product list view from the shared product list, one row per ShangChengInfo showing
 * its name and logo image. Rows are inflated once and then reused through a ViewHolder kept as the
 * view's tag.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 商城商品列表适配器
 */
final class ShangChengAdapter extends BaseAdapter {
    final ShangChengFragment fragment;
    /**
     * This is the same List instance as MainActivity.listHot, so outside changes show after
     * notifyDataSetChanged.
     */
    private List items;
    /**
     * Built once per adapter with R.drawable.img_default and shared by every row.
     */
    private DisplayImageOptions imageOptions = MyApp
            .buildOptions(R.drawable.img_default);

    public ShangChengAdapter(ShangChengFragment fragment, List list) {
        super();
        this.fragment = fragment;
        this.items = list;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShangChengInfo info = (ShangChengInfo) items.get(position);
        ViewHolder holder = null;
        // A row is inflated only when no recycled view is passed in. The holder keeps its two
        // child views, so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_shangcheng, null);
            holder = new ViewHolder(this);
            holder.icon = (ImageView) convertView
                    .findViewById(R.id.item_shangcheng_pic);
            holder.title = (TextView) convertView
                    .findViewById(R.id.item_shangcheng_title);
            // The image height is half the screen width; a screen 1080 px wide gives images 540 px
            // tall.
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth(fragment.getActivity()) / 2);
            holder.icon.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Text and image are set on every call, for new and recycled rows alike.
        holder.title.setText("" + info.name);
        MyApp.displayImage(info.logo, holder.icon, imageOptions);
        return convertView;
    }
}
