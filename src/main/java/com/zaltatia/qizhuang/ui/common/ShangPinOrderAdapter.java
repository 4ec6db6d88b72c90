/*
 * Lists the items of an order with image, name, member price, points price and a quantity stepper.
 * Rows are recycled through ShangPinOrderViewHolder. On each bind, new minus and plus listeners
 * are attached for that row's item. Those listeners change item.num in place, ask the activity to
 * refresh its total, then call notifyDataSetChanged so getView redraws the count. items is the
 * list passed in, not a copy, so quantity changes are seen through the caller's reference too.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

final class ShangPinOrderAdapter extends BaseAdapter {
    final ShangPinOrderActivity activity;
    private List items;
    /**
     * Built once in the constructor with the iv_item drawable and reused for every logo load.
     */
    private DisplayImageOptions options;

    public ShangPinOrderAdapter(ShangPinOrderActivity activity, List list) {
        this.options = MyApp.buildOptions(R.drawable.iv_item);
        this.activity = activity;
        items = list;
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int position) {
        return items.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        ShangPinOrderViewHolder holder;
        ShangChengInfo item = (ShangChengInfo) items.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shangpinorder_xlv, null);
            holder = new ShangPinOrderViewHolder(this);
            holder.logoView = (ImageView) convertView.findViewById(R.id.iv_shangpinOrder_);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_shangpinOrder_discription);
            holder.vipPriceView = (TextView) convertView.findViewById(R.id.tv_shangpinOrder_huyuanjia);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_shangpinOrder_jifenjia);
            holder.discountView = (TextView) convertView.findViewById(R.id.tv_shangpinOrder_youhui);
            holder.minusView = (TextView) convertView.findViewById(R.id.tv_shangpinOrder_sub);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_shangpinOrder_sum);
            holder.plusView = (TextView) convertView.findViewById(R.id.tv_shangpinOrder_add);
            convertView.setTag(holder);
        } else {
            holder = (ShangPinOrderViewHolder) convertView.getTag();
        }

        MyApp.displayImage(item.logo, holder.logoView, options);
        holder.nameView.setText("" + item.name);
        holder.vipPriceView.setText("会员价:￥" + item.vipPrice);
        // Shows the cash and points parts together; for example, price 99 and deductionPoints 200
        // display as 积分价:￥99+200积分.
        holder.priceView.setText("积分价:￥" + item.price + "+" + item.deductionPoints + "积分");
        // The listeners capture the item object rather than the position, so a tap changes that
        // item even if the list order later changes.
        holder.minusView.setOnClickListener(new ShangPinOrderMinusListener(this, item));
        holder.plusView.setOnClickListener(new ShangPinOrderPlusListener(this, item));
        // The count is read from item.num on every bind, which is how the stepper's changes become
        // visible after notifyDataSetChanged.
        holder.countView.setText("" + item.num);
        return convertView;
    }
}
