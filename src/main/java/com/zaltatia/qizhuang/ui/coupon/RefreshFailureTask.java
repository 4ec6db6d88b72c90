package com.zaltatia.qizhuang.ui.coupon;

/**
 * Resets the list view after a failed request so refresh can be tried again.
 */
final class RefreshFailureTask implements Runnable {
    final CouponResponseHandler response;

    RefreshFailureTask(CouponResponseHandler response) {
        this.response = response;
    }

    @Override
    public final void run() {
        // Both indicators are stopped because failure does not record whether a refresh or a
        // load-more was running.
        response.fragment.listView.stopRefresh();
        response.fragment.listView.stopLoadMore();
        response.fragment.listView.setPullRefreshEnable(true);
    }
}
