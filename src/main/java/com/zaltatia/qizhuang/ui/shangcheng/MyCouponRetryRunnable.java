package com.zaltatia.qizhuang.ui.shangcheng;

/**
 * Resets the coupon list's refresh and load-more state after a failed load.
 */
final class MyCouponRetryRunnable implements Runnable {
    final MyCouponLoadHandler handler;

    MyCouponRetryRunnable(MyCouponLoadHandler myCouponLoadHandler) {
        this.handler = myCouponLoadHandler;
    }

    @Override
    public final void run() {
        this.handler.activity.listView.stopRefresh();
        this.handler.activity.listView.stopLoadMore();
        this.handler.activity.listView.setPullLoadEnable(true);
        // The failed page is asked for again on the next load.
        this.handler.activity.page--;
    }
}
