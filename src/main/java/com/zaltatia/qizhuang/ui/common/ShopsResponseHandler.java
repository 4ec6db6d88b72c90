/*
 * Handles the text reply to BusinessActivity's shop request. Success hands the body to
 * BusinessActivity.onShopsResponse. Failure logs, prints the error, then after 100 ms on the
 * activity's handler runs ShopsFailureTask, which stops refresh and load-more, re-enables
 * load-more and disables pull-to-refresh.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class ShopsResponseHandler extends TextHttpResponseHandler {

	final BusinessActivity owner;
	ShopsResponseHandler(BusinessActivity activity) {
		owner = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		// Logs the whole response body; the parsing and list update happen in
		// BusinessActivity.onShopsResponse.
		Logger.log("data:" + response);
		BusinessActivity.onShopsResponse(owner, response);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response,
			Throwable e) {
		Logger.log("getHuoDongData.onFailure...");
		e.printStackTrace();
		// The reset is posted to the activity's handler rather than done here.
		owner.handler.postDelayed(new ShopsFailureTask(this), 100);
	}
}
