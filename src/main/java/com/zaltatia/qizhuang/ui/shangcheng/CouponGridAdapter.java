/*
 * Lays the activity's coupon list out two per row: row n shows coupon 2n on the left and, when it
 * exists, coupon 2n+1 on the right. Rows reuse inflated layouts through a CouponRowHolder kept as
 * the view's tag. bindCell sets each cell's background, colors, status text, check mark and
 * listener from the coupon's userHave, num and isSelected fields. Taps go through
 * CouponClickListener and CouponSelectRunnable, which flip isSelected and redraw the grid.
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

// ── BaseAdapter: 优惠券网格列表 ──
final class CouponGridAdapter extends BaseAdapter {
    /**
     * Source of the coupon list; the adapter keeps no copy, so every count and bind reads the
     * current list.
     */
    final DiKouQuanActivity activity;

    CouponGridAdapter(DiKouQuanActivity diKouQuanActivity) {
        this.activity = diKouQuanActivity;
    }

    @Override
    public final int getCount() {
        // Rounds up: 5 coupons give (5+1)/2 = 3 rows, 4 give 2, and 0 give 0.
        return (this.activity.coupons.size() + 1) / 2;
    }

    @Override
    public final Object getItem(int position) {
        // Rows are bound straight from activity.coupons, so no item object is returned here.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built on every call, but on reuse it is replaced by the holder stored in
        // the view's tag.
        CouponRowHolder holder = new CouponRowHolder(this);
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dikouquan_xlv, null);
            // Both halves contain the same view ids, so each half's views are looked up within its
            // own root view.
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
            holder = (CouponRowHolder) convertView.getTag();
        }
        // The left cell always exists for a valid row because the row count rounds up.
        bindCell(holder.left, position * 2);
        // The right cell exists only when index 2n+1 is at most size-1. For example, with 5
        // coupons row 2 has left index 4 and right index 5, which is above 4, so the right half is
        // hidden.
        if (this.activity.coupons.size() - 1 >= (position * 2) + 1) {
            holder.right.root.setVisibility(View.VISIBLE);
            bindCell(holder.right, (position * 2) + 1);
        } else {
            // INVISIBLE keeps the right half's layout space while hiding its content.
            holder.right.root.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Checks three states in this order: owned, sold out (num at or below 0), then claimable with
     * a remaining count. Because owned is checked first, an owned coupon with num 0 shows the
     * owned text.
     */
    private void bindCell(CouponCellHolder holder, int position) {
        DiKouQuanInfo coupon = (DiKouQuanInfo) this.activity.coupons.get(position);
        if (coupon.userHave) {
            holder.container.setBackgroundResource(R.drawable.bg_dikouquan_disable);
            holder.valueText.setTextColor(-5000269);
            holder.expiryText.setTextColor(-5000269);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("\uff08\u5df2\u9886\u53d6\uff09");
        } else if (coupon.num <= 0) {
            holder.container.setBackgroundResource(R.drawable.bg_dikouquan_disable);
            holder.valueText.setTextColor(-5000269);
            holder.expiryText.setTextColor(-5000269);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("\uff08\u5df2\u62a2\u5b8c\uff09");
        } else {
            holder.container.setBackgroundResource(R.drawable.bg_dikouquan_normal);
            holder.valueText.setTextColor(-769408);
            holder.expiryText.setTextColor(-769408);
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText("\uff08\u5269\u4f59" + coupon.num + "\u5f20\uff09");
        }
        holder.valueText.setText("\uffe5  " + coupon.couponValue);
        holder.expiryText.setText("\u6709\u6548\u671f\u81f3\uff1a" + coupon.endTime);
        // A coupon that is selected and then becomes owned loses its mark even though isSelected
        // stays true.
        if (coupon.userHave || coupon.num <= 0 || !coupon.isSelected) {
            holder.checkMark.setVisibility(View.INVISIBLE);
        } else {
            holder.checkMark.setVisibility(View.VISIBLE);
        }
        // Only claimable coupons get a click listener; a recycled cell drops any listener set by
        // an earlier bind.
        if (!(coupon.userHave || coupon.num <= 0)) {
            holder.container.setOnClickListener(new CouponClickListener(this, coupon));
        } else {
            holder.container.setOnClickListener(null);
        }
    }
}
