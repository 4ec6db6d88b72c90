/*
 * Binds coupon entries to list rows, each showing a name and a logo image. The list is held by
 * reference, and CouponFragment passes MainActivity.cityItems. Rows therefore follow that shared
 * list once notifyDataSetChanged is called after the response handler changes it.
 */
package com.zaltatia.qizhuang.ui.coupon;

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

final class CouponAdapter extends BaseAdapter {
    private List items;
    private DisplayImageOptions imageOptions;
    final CouponFragment fragment;

     {
        // The image options are built once per adapter, with R.drawable.lunbo1 passed to
        // MyApp.buildOptions, and reused for every row.
        imageOptions = MyApp.buildOptions(R.drawable.lunbo1);
    }

    public CouponAdapter(CouponFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across a reload that changes the
        // list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShangChengInfo info = (ShangChengInfo) items.get(position);
        ViewHolder holder;
        // A new row is inflated and its views looked up only when no recycled view is given.
        // Recycled rows reuse the ViewHolder stored as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shangpin_list_item, null);
            holder = new ViewHolder(this);
            holder.logoView= (ImageView) convertView.findViewById(R.id.logo);
            holder.nameView= (TextView) convertView.findViewById(R.id.name);

            // Logo height is half the screen width
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(fragment.getActivity())/2);

            // For example, a 1080-pixel-wide screen gives a 540-pixel-high logo, with the width
            // filling the row.
            holder.logoView.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // failing.
        holder.nameView.setText(""+info.name);
        MyApp.displayImage(info.logo, holder.logoView, imageOptions);

        return convertView;
    }

}
