package com.zaltatia.qizhuang.ui.personal;

/**
 * Ends the income list's pull-to-refresh and load-more indicators after a failed request, and
 * re-enables pulling so the user can retry.
 */
final class IncomeFailureRunnable implements Runnable {
  final IncomeResponseHandler responseHandler;

  IncomeFailureRunnable(IncomeResponseHandler responseHandler) {
    this.responseHandler = responseHandler;
  }

  public final void run() {
    this.responseHandler.activity.listView.stopRefresh();
    this.responseHandler.activity.listView.stopLoadMore();
    this.responseHandler.activity.listView.setPullRefreshEnable(true);
  }
}
