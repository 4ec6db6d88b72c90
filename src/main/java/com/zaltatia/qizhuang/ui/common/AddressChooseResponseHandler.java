package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Hands the address list response to the activity and closes the progress dialog either way.
 */
final class AddressChooseResponseHandler extends TextHttpResponseHandler {
    final AddressChooseActivity activity;

    AddressChooseResponseHandler(AddressChooseActivity addresschooseactivity) {
        activity = addresschooseactivity;
    }

    public final void onSuccess(int i, Header aheader[], String s) {
        Logger.log(new StringBuilder("data:").append(s).toString());
        AddressChooseActivity.onAddressListResponse(activity, s);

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
