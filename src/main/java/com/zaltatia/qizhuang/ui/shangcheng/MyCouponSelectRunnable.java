package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.common.DiKouQuanInfo;

/**
 * Applies a tap to the activity's single selectedIndex, then redraws the grid so the check marks
 * follow the new index.
 */
final class MyCouponSelectRunnable implements Runnable {
    private final int index;
    private final DiKouQuanInfo coupon;
    final MyCouponClickListener listener;

    MyCouponSelectRunnable(MyCouponClickListener myCouponClickListener, int index, DiKouQuanInfo diKouQuanInfo) {
        this.listener = myCouponClickListener;
        this.index = index;
        this.coupon = diKouQuanInfo;
    }

    @Override
    public final void run() {
        // For example, with selectedIndex 2, tapping index 2 clears it to -1. Tapping index 4 sets
        // it to 4 only when that coupon's value is at most maxMoney; otherwise the index stays 2.
        if (this.listener.adapter.activity.selectedIndex == this.index) {
            this.listener.adapter.activity.selectedIndex = -1;
        } else if (this.coupon.couponValue <= this.listener.adapter.activity.maxMoney) {
            this.listener.adapter.activity.selectedIndex = this.index;
        }
        this.listener.adapter.activity.adapter.notifyDataSetChanged();
    }
}
