package com.zaltatia.qizhuang.ui.shangcheng;

/**
 * Resets the card list's refresh and load-more state after a failed load.
 */
final class KaBaoRetryRunnable implements Runnable {
    final KaBaoLoadHandler loadHandler;

    KaBaoRetryRunnable(KaBaoLoadHandler loadHandler) {
        this.loadHandler = loadHandler;
    }

    @Override
    public final void run() {
        this.loadHandler.activity.listView.stopRefresh();
        this.loadHandler.activity.listView.stopLoadMore();
        this.loadHandler.activity.listView.setPullLoadEnable(true);
        // The failed page is asked for again on the next load.
        this.loadHandler.activity.page--;
    }
}
