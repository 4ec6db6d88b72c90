/*
 * Runs on the activity's handler after a cell tap. It flips one coupon's selection flag, redraws
 * the grid through the activity's adapter, then has DiKouQuanActivity update its select-all state
 * from the new flags.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.common.DiKouQuanInfo;

final class CouponSelectRunnable implements Runnable {
    private final DiKouQuanInfo coupon;
    final CouponClickListener listener;

    CouponSelectRunnable(CouponClickListener couponClickListener, DiKouQuanInfo diKouQuanInfo) {
        this.listener = couponClickListener;
        this.coupon = diKouQuanInfo;
    }

    @Override
    public final void run() {
        this.coupon.isSelected = !this.coupon.isSelected;
        this.listener.adapter.activity.adapter.notifyDataSetChanged();
        DiKouQuanActivity.updateSelectAllState(this.listener.adapter.activity);
    }
}
