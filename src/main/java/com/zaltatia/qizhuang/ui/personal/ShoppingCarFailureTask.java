/*
 * Runs 100 ms after a failed cart load: stops the list's refresh and load-more indicators and
 * allows pull-to-refresh again.
 */
package com.zaltatia.qizhuang.ui.personal;

final class ShoppingCarFailureTask implements Runnable {
    final ShoppingCarLoadHandler handler;

    ShoppingCarFailureTask(ShoppingCarLoadHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        handler.activity.listView.stopRefresh();
        handler.activity.listView.stopLoadMore();
        handler.activity.listView.setPullRefreshEnable(true);
    }
}
