/*
 * Handles the reply to loading the saved address list. A successful body is logged and passed to
 * the activity's static onAddressListResponse. A failure prints the stack trace. Either callback
 * then dismisses the progress dialog.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class AddressChooseResponseHandler extends TextHttpResponseHandler {
    final AddressChooseActivity activity;

    AddressChooseResponseHandler(AddressChooseActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        AddressChooseActivity.onAddressListResponse(activity, responseString);

        // Dismissal comes after the list handler returns, so the dialog stays visible while the
        // response is processed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        throwable.printStackTrace();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
