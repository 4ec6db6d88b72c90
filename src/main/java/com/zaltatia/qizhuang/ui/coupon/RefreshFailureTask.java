/*
 * Ends the list's refresh and load-more states after a failed request and turns pull-to-refresh
 * back on, which onLoadMore had switched off.
 */
package com.zaltatia.qizhuang.ui.coupon;

final class RefreshFailureTask implements Runnable {
    final CouponResponseHandler handler;

    RefreshFailureTask(CouponResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.fragment.listView.stopRefresh();
        handler.fragment.listView.stopLoadMore();
        handler.fragment.listView.setPullRefreshEnable(true);
    }
}
