/*
 * Hides the order screen's loading bar. The order response handler posts this to the activity's
 * handler after a failed request.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.view.View;

final class HideOrderLoadingRunnable implements Runnable {
  final OrderResponseHandler responseHandler;

  HideOrderLoadingRunnable(OrderResponseHandler responseHandler) {
    this.responseHandler = responseHandler;
  }

  public final void run() {
    this.responseHandler.activity.loadingBar.setVisibility(View.GONE);
  }
}
