/*
 * Handles the reply for the TiXian request. A successful body is logged and passed to the
 * activity's static handleIncomeResponse, then the progress dialog is dismissed. On failure
 * nothing is logged; TiXianDismissTask is posted on the activity's handler to close the dialog 100
 * ms later.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class TiXianResponseHandler extends TextHttpResponseHandler {
    final TiXianActivity activity;

    TiXianResponseHandler(TiXianActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        TiXianActivity.handleIncomeResponse(activity, responseString);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        activity.handler.postDelayed(new TiXianDismissTask(this), 100L);
    }
}
