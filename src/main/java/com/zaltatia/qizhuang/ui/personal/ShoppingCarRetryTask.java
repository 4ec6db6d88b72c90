package com.zaltatia.qizhuang.ui.personal;

final class ShoppingCarRetryTask implements Runnable {
    final ShoppingCarLoadHandler handler;

    ShoppingCarRetryTask(ShoppingCarLoadHandler handler) {
        this.handler = handler;
    }

    public final void run() {
        handler.activity.listView.stopRefresh();
        handler.activity.listView.stopLoadMore();
        handler.activity.listView.setPullRefreshEnable(true);
    }
}
