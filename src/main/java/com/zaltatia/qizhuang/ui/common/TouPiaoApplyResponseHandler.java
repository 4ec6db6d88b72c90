/*
 * Both callbacks work through TouPiaoInfoActivity's static handleApplyResponse and its shared
 * progressDialog field.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Passes the answer to a vote or its withdrawal to the activity and closes the progress dialog
 * either way.
 */
final class TouPiaoApplyResponseHandler extends TextHttpResponseHandler {
    final TouPiaoInfoActivity activity;

    TouPiaoApplyResponseHandler(TouPiaoInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Failure neither logs nor calls the activity; it only closes the dialog, so
     * handleApplyResponse runs for successful replies alone.
     */
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public final void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.log("data:" + response);
        // The dialog is dismissed after handleApplyResponse returns, so it stays up while the
        // reply is processed.
        TouPiaoInfoActivity.handleApplyResponse(activity, response);

        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
