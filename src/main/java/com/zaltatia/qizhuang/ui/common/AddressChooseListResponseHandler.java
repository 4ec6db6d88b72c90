/*
 * Handles the reply to a delete request for one address. It keeps the list index given at creation
 * and passes that index, with the response text, to the activity's static onDeleteResponse. The
 * progress dialog is dismissed whether the request succeeds or fails; a failure only adds a
 * printed stack trace.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class AddressChooseListResponseHandler extends TextHttpResponseHandler {
    final AddressChooseActivity activity;
    /**
     * Index into the activity's address list, fixed when the request starts and passed unchanged
     * to onDeleteResponse.
     */
    private final int index;

    AddressChooseListResponseHandler(AddressChooseActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        AddressChooseActivity.onDeleteResponse(activity, index, responseString);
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
