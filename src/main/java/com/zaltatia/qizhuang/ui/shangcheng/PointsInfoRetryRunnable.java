/*
 * Ends the points list's refresh and load-more indicators and turns pull-to-load back on after a
 * failed request; unlike the coupon and card retry runnables, it leaves the page counter
 * unchanged.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

final class PointsInfoRetryRunnable implements Runnable {
    final PointsInfoLoadHandler handler;

    PointsInfoRetryRunnable(PointsInfoLoadHandler pointsInfoLoadHandler) {
        this.handler = pointsInfoLoadHandler;
    }

    @Override
    public final void run() {
        this.handler.activity.listView.stopRefresh();
        this.handler.activity.listView.stopLoadMore();
        this.handler.activity.listView.setPullLoadEnable(true);
    }
}
