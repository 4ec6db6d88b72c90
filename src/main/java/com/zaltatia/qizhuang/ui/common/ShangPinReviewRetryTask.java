/*
 * After a failed review load, ends any refresh or load-more animation, turns off load-more and
 * leaves pull-to-refresh enabled.
 */
package com.zaltatia.qizhuang.ui.common;

final class ShangPinReviewRetryTask implements Runnable {
    final ShangPinReviewResponseHandler owner;

    ShangPinReviewRetryTask(ShangPinReviewResponseHandler owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.activity.listView.stopRefresh();
        owner.activity.listView.stopLoadMore();
        owner.activity.listView.setPullLoadEnable(false);
        owner.activity.listView.setPullRefreshEnable(true);
    }
}
