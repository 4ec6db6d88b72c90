/*
 * Receives the JSON reply to the cash screen's verification-code request and hands each outcome to
 * the activity's handler. A success is passed on through CashCodeResultRunnable, while a failure
 * is logged and only closes the progress dialog through DismissDialogRunnable.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

final class CashCodeResponseHandler extends JsonHttpResponseHandler {

    final ImmediateCashActivity activity;

    CashCodeResponseHandler(ImmediateCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject result) {
        activity.handler.post(new CashCodeResultRunnable(this, result));
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.log("onFailure:" + responseString);
        activity.handler.post(new DismissDialogRunnable(this));
    }
}
