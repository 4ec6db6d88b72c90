/*
 * Holds the view references for one coupon cell, which is half of a two-column row;
 * CouponGridAdapter fills the fields when a row layout is inflated and reuses them on later binds.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CouponCellHolder {
    public LinearLayout container;
    public ImageView checkMark;
    public TextView valueText;
    public TextView statusText;
    public TextView expiryText;
    public View root;
    final CouponGridAdapter adapter;

    CouponCellHolder(CouponGridAdapter couponGridAdapter) {
        this.adapter = couponGridAdapter;
    }
}
