/*
 * Handles the reply to a withdrawal request from the cash screen. A successful body is logged and
 * passed as text to ImmediateCashActivity.handleWithdrawResult. A failure logs the response and
 * stack trace, then closes the activity's progress dialog.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class WithdrawResponseHandler extends TextHttpResponseHandler {

    final ImmediateCashActivity activity;

    WithdrawResponseHandler(ImmediateCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.log("onFailure:" + responseString);
        throwable.printStackTrace();
        if ((activity.progressDialog != null) && (activity.progressDialog.isShowing()))
            activity.progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString.toString());
        // This class does not close the dialog on success; only the failure path dismisses it.
        ImmediateCashActivity.handleWithdrawResult(activity, responseString);
    }
}
