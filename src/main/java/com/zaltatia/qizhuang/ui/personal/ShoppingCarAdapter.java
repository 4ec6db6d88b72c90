/*
 * Binds shopping cart entries to rows showing a selection box, name, prices and logo image. The
 * list is kept by reference, so changes made to it elsewhere show up after notifyDataSetChanged.
 * Tapping the selection box goes to ShoppingCarCheckListener, which flips the entry's isSelected
 * and asks MyShoppingCarActivity to refresh.
 */
package com.zaltatia.qizhuang.ui.personal;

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

final class ShoppingCarAdapter extends BaseAdapter {
    private List items;
    final MyShoppingCarActivity activity;
    /**
     * Built once per adapter and reused for every row's logo.
     */
    private DisplayImageOptions imageOptions = MyApp.buildOptions(R.drawable.icon_temp);

    public ShoppingCarAdapter(MyShoppingCarActivity activity, List items) {
        this.activity = activity;
        this.items = items;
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
        ShangChengInfo shangChengInfo = (ShangChengInfo) items.get(position);
        ShoppingCarViewHolder viewHolder;
        // A new row is inflated and its views cached once; recycled rows reuse the holder from
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.shopping_car_item, null);
            viewHolder = new ShoppingCarViewHolder(this);
            viewHolder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.name_text);
            viewHolder.vipPriceText = (TextView) convertView
                    .findViewById(R.id.vip_price_text);
            viewHolder.pointsText = (TextView) convertView
                    .findViewById(R.id.points_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShoppingCarViewHolder) convertView.getTag();
        }
        viewHolder.nameText.setText(shangChengInfo.name + "");
        // The box image is set on every bind so a recycled row doesn't keep the previous entry's
        // state.
        if (shangChengInfo.isSelected) {
            viewHolder.checkBox.setImageResource(R.drawable.cart_select);
        } else {
            viewHolder.checkBox.setImageResource(R.drawable.cart_normal);
        }
        viewHolder.vipPriceText.setText("会员价:￥"
                + shangChengInfo.vipPrice);
        viewHolder.pointsText.setText("积分价:￥"
                + shangChengInfo.price + "+" + shangChengInfo.deductionPoints + "积分");
        // A new listener is attached on each bind because a recycled row's box must act on the
        // entry now shown, not the one it showed before.
        viewHolder.checkBox.setOnClickListener(new ShoppingCarCheckListener(
                this, shangChengInfo));
        MyApp.displayImage(shangChengInfo.logo,viewHolder.logo,imageOptions);
        return convertView;
    }
}
