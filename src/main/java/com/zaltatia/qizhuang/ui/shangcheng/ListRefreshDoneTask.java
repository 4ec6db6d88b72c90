/*
 * A Runnable that HotListHandler posts after a failed or unparsable reply. Through that handler's
 * fragment, it ends the list view's refresh and load-more states and turns pull-to-refresh back
 * on.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

final class ListRefreshDoneTask implements Runnable {
    final HotListHandler handler;

    ListRefreshDoneTask(HotListHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.fragment.listView.stopLoadMore();
        handler.fragment.listView.stopRefresh();
        handler.fragment.listView.setPullRefreshEnable(true);
    }
}
