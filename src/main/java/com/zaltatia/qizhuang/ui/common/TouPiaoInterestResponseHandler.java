/*
 * Uses the same TouPiaoInfoActivity progressDialog field as the apply handler, so each reply
 * closes that one dialog whichever request opened it.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Passes the answer to a like or its withdrawal to the activity and closes the progress dialog in
 * both outcomes.
 */
final class TouPiaoInterestResponseHandler extends TextHttpResponseHandler {
    final TouPiaoInfoActivity activity;

    TouPiaoInterestResponseHandler(TouPiaoInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        // Failure prints the stack trace but skips handleInterestResponse, so the activity hears
        // only about successful replies.
        throwable.printStackTrace();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.log("data:" + response);
        // handleInterestResponse runs before the dismissal, keeping the dialog visible while the
        // reply is processed.
        TouPiaoInfoActivity.handleInterestResponse(activity, response);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
