package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Handles a request for one address, kept by its list index.
 */
final class AddressChooseListResponseHandler extends TextHttpResponseHandler {
    final AddressChooseActivity activity;
    private final int index;

    AddressChooseListResponseHandler(AddressChooseActivity addresschooseactivity, int i) {
        activity = addresschooseactivity;
        // Index is taken when the request is made, so the response affects that row even if the
        // list changes meanwhile.
        index = i;
    }

    public final void onSuccess(int i, Header aheader[], String s) {
        Logger.log(new StringBuilder("data:").append(s).toString());
        // The saved index goes to the activity with the body.
        AddressChooseActivity.onDeleteResponse(activity, index, s);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public final void onFailure(int i, Header aheader[], String s, Throwable throwable) {
        throwable.printStackTrace();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
