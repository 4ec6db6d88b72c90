/*
 * Caches a row's logo and name views so CouponAdapter can rebind recycled rows without looking
 * them up again.
 */
package com.zaltatia.qizhuang.ui.coupon;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    final CouponAdapter adapter;
    public ImageView logoView;
    public TextView nameView;

    ViewHolder(CouponAdapter adapter ) {
        this.adapter = adapter;
    }
}
