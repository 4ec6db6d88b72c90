package com.zaltatia.qizhuang.ui.shangcheng;

/**
 * Posted after a failed coupon load to end the refresh and load-more spinners and allow another
 * load-more.
 */
final class CouponRetryRunnable implements Runnable {
    final DiKouQuanListHandler owner;

    CouponRetryRunnable(DiKouQuanListHandler couponLoadHandler) {
        this.owner = couponLoadHandler;
    }

    @Override
    public final void run() {
        owner.activity.listView.stopRefresh();
        owner.activity.listView.stopLoadMore();
        owner.activity.listView.setPullLoadEnable(true);
        // The failed page is asked for again on the next load.
        owner.activity.page--;
    }
}
