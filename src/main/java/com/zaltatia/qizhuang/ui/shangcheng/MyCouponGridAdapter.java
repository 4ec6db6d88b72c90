/*
 * Lays out the user's coupons two per row with the same row arithmetic as CouponGridAdapter, but
 * selection is one index on the activity instead of a flag per coupon. In choose mode a coupon is
 * usable only when its value does not exceed the activity's maxMoney; usable cells get the normal
 * look and a listener, and the rest are grayed and ignore taps. Outside choose mode every cell
 * looks normal and none reacts to taps.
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
import com.zaltatia.qizhuang.common.DiKouQuanInfo;

final class MyCouponGridAdapter extends BaseAdapter {
    final MyDiKouQuanActivity activity;

    MyCouponGridAdapter(MyDiKouQuanActivity myDiKouQuanActivity) {
        this.activity = myDiKouQuanActivity;
    }

    @Override
    public final int getCount() {
        // Rounds up: 3 coupons give (3+1)/2 = 2 rows.
        return (this.activity.coupons.size() + 1) / 2;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MyCouponRowHolder holder = new MyCouponRowHolder(this);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dikouquan_xlv, null);
            View leftView = convertView.findViewById(R.id.include_itemDiKouQuanRecord_1);
            holder.left.root = leftView;
            holder.left.container = (LinearLayout) leftView.findViewById(R.id.ll_itemDiKouQuan_info);
            holder.left.checkMark = (ImageView) leftView.findViewById(R.id.iv_itemDiKouQuan_selected);
            holder.left.valueText = (TextView) leftView.findViewById(R.id.tv_itemDiKouQuan_money);
            holder.left.statusText = (TextView) leftView.findViewById(R.id.tv_itemDiKouQuan_dsc);
            holder.left.expiryText = (TextView) leftView.findViewById(R.id.tv_itemDiKouQuan_date);
            View rightView = convertView.findViewById(R.id.include_itemDiKouQuanRecord_2);
            holder.right.root = rightView;
            holder.right.container = (LinearLayout) rightView.findViewById(R.id.ll_itemDiKouQuan_info);
            holder.right.checkMark = (ImageView) rightView.findViewById(R.id.iv_itemDiKouQuan_selected);
            holder.right.valueText = (TextView) rightView.findViewById(R.id.tv_itemDiKouQuan_money);
            holder.right.statusText = (TextView) rightView.findViewById(R.id.tv_itemDiKouQuan_dsc);
            holder.right.expiryText = (TextView) rightView.findViewById(R.id.tv_itemDiKouQuan_date);
            convertView.setTag(holder);
        } else {
            holder = (MyCouponRowHolder) convertView.getTag();
        }
        bindCell(holder.left, position * 2);
        // For example, with 3 coupons row 1 has left index 2 and right index 3, which is above 2,
        // so the right half is hidden.
        if (this.activity.coupons.size() - 1 >= (position * 2) + 1) {
            holder.right.root.setVisibility(View.VISIBLE);
            bindCell(holder.right, (position * 2) + 1);
        } else {
            holder.right.root.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * position here is the coupon's index in activity.coupons, not the row index.
     */
    private void bindCell(MyCouponCellHolder holder, int position) {
        // The mark shows only in choose mode and only on the cell whose index equals
        // selectedIndex; -1 matches no cell.
        if (!this.activity.isChoose || this.activity.selectedIndex != position) {
            holder.checkMark.setVisibility(View.INVISIBLE);
        } else {
            holder.checkMark.setVisibility(View.VISIBLE);
        }
        holder.statusText.setVisibility(View.INVISIBLE);
        DiKouQuanInfo coupon = (DiKouQuanInfo) this.activity.coupons.get(position);
        holder.valueText.setText("\uffe5  " + coupon.couponValue);
        holder.expiryText.setText("\u6709\u6548\u671f\u81f3\uff1a" + coupon.endTime);
        // For example, with maxMoney 50 a coupon worth 50 looks normal and one worth 60 is grayed.
        if (!this.activity.isChoose || this.activity.maxMoney >= coupon.couponValue) {
            holder.container.setBackgroundResource(R.drawable.bg_dikouquan_normal);
            holder.valueText.setTextColor(-769408);
            holder.expiryText.setTextColor(-769408);
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_dikouquan_disable);
            holder.valueText.setTextColor(-5000269);
            holder.expiryText.setTextColor(-5000269);
        }
        // Only coupons usable in choose mode get a listener; a recycled cell drops an older one.
        if (this.activity.isChoose && this.activity.maxMoney >= coupon.couponValue) {
            // The coupon index is passed along so MyCouponSelectRunnable can set or clear
            // selectedIndex.
            holder.container.setOnClickListener(new MyCouponClickListener(this, position, coupon));
        } else {
            holder.container.setOnClickListener(null);
        }
    }
}
