/*
 * HTTP text callback for product submission. A successful body is logged and parsed by
 * ShangPinInfoActivity.parseSubmitResult. On both success and failure the activity's progress
 * dialog is dismissed if it is showing.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

//提交商品信息
final class ShangPinInfoSubmitHandler extends TextHttpResponseHandler {

	final ShangPinInfoActivity activity;

	ShangPinInfoSubmitHandler(ShangPinInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		Logger.log("data:" + response);
		ShangPinInfoActivity.parseSubmitResult(activity, response);
		// Dismissal runs after parsing, so the dialog stays up while parseSubmitResult runs.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response,
			Throwable throwable) {
		// Failure shows no toast and writes no log; only the dialog closes.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
