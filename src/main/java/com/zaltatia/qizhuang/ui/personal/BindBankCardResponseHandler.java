/*
 * Receives the text reply of a request made for BindBankCardActivity. A success logs the body and
 * hands it to the activity's static handleSaveResult. A failure prints the stack trace and closes
 * the activity's progress dialog if it exists and is showing.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import com.zaltatia.qizhuang.util.Logger;

final class BindBankCardResponseHandler extends TextHttpResponseHandler {

	final BindBankCardActivity activity;

    BindBankCardResponseHandler(BindBankCardActivity activity) {
        super();
    	this.activity = activity;
    }

    public final void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
        throwable.printStackTrace();
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    public final void onSuccess(int statusCode, Header[] headers, String data) {
    	Logger.log("data:" + data.toString());
        BindBankCardActivity.handleSaveResult(activity, data);
    }
}
