/*
 * Reacts to a tap on a claimable coupon cell by posting a CouponSelectRunnable for that coupon to
 * the activity's handler, so the selection toggle runs later as a message on that handler's thread
 * rather than inside the click callback.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.view.View;

import com.zaltatia.qizhuang.common.DiKouQuanInfo;

final class CouponClickListener implements View.OnClickListener {
    private final DiKouQuanInfo coupon;
    final CouponGridAdapter adapter;

    CouponClickListener(CouponGridAdapter couponGridAdapter, DiKouQuanInfo diKouQuanInfo) {
        this.adapter = couponGridAdapter;
        this.coupon = diKouQuanInfo;
    }

    @Override
    public final void onClick(View v) {
        this.adapter.activity.handler.post(new CouponSelectRunnable(this, coupon));
    }
}
