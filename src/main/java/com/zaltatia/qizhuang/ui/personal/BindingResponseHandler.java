/*
 * Receives the reply to BindingRecommendationActivity's referee-binding save request. A transport
 * failure shows a bind-failed toast and closes the activity's progressDialog. A successful
 * response is logged and passed to the activity's static handleSaveResult.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class BindingResponseHandler extends TextHttpResponseHandler {

	final BindingRecommendationActivity activity;

	BindingResponseHandler(BindingRecommendationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		throwable.printStackTrace();
		ToastUtil.show("绑定失败。");
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String responseString) {
		Logger.log("data:" + responseString.toString());
		// Unlike onFailure, this path does not dismiss progressDialog itself.
		BindingRecommendationActivity.handleSaveResult(activity, responseString);
	}
}
