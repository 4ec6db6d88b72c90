/*
 * Receives the response to OrderInfoActivity's confirm request. A success body goes to
 * handleConfirmResult, and both outcomes close the activity's progress dialog if it is showing.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class OrderInfoHandler extends TextHttpResponseHandler {
    final OrderInfoActivity activity;

    OrderInfoHandler(OrderInfoActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        Logger.log("data:" + responseString);
        // The result is handled before the dialog is dismissed, so the dialog stays up while
        // handleConfirmResult runs.
        activity.handleConfirmResult(responseString);
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        throwable.printStackTrace();
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
