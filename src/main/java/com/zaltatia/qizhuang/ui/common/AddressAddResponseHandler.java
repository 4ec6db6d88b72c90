/*
 * Receives the text reply to the save-address request. On success it logs the body, passes it to
 * the activity's static onSaveResponse and dismisses the progress dialog. On failure it prints the
 * stack trace and posts AddressAddRetryTask, which closes the dialog 100 ms later.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class AddressAddResponseHandler extends TextHttpResponseHandler {
    final AddressAddActivity activity;

    AddressAddResponseHandler(AddressAddActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        AddressAddActivity.onSaveResponse(activity, responseString);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        throwable.printStackTrace();
        activity.handler.postDelayed(new AddressAddRetryTask(this), 100L);
    }
}
