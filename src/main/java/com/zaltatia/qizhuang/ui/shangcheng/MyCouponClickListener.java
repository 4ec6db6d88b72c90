package com.zaltatia.qizhuang.ui.shangcheng;

import android.view.View;

import com.zaltatia.qizhuang.common.DiKouQuanInfo;

/**
 * Posts a MyCouponSelectRunnable to the activity's handler when a usable coupon cell is tapped,
 * passing the coupon's list index so the runnable can compare it with the activity's
 * selectedIndex.
 */
final class MyCouponClickListener implements View.OnClickListener {
    private final int index;
    private final DiKouQuanInfo coupon;
    final MyCouponGridAdapter adapter;

    MyCouponClickListener(MyCouponGridAdapter myCouponGridAdapter, int index, DiKouQuanInfo diKouQuanInfo) {
        this.adapter = myCouponGridAdapter;
        this.index = index;
        this.coupon = diKouQuanInfo;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.activity.handler.post(new MyCouponSelectRunnable(this, this.index, this.coupon));
    }
}
