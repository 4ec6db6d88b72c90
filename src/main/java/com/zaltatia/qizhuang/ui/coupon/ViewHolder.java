package com.zaltatia.qizhuang.ui.coupon;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the row views so a recycled row skips findViewById.
 */
final class ViewHolder {
    final CouponAdapter adapter;
    public ImageView logoView;
    public TextView nameView;

    private ViewHolder(CouponAdapter adapter ) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    ViewHolder(CouponAdapter adapter, byte other) {
        this(adapter);
    }
}
