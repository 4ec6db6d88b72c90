package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Receives the order request's text response. Success passes the body to the activity's parser.
 * Failure prints the error and hides the loading bar 100 ms later via the activity's handler.
 */
final class OrderResponseHandler extends TextHttpResponseHandler {

	final MyOrderActivity activity;

	OrderResponseHandler(MyOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Logger.log("data:" + responseString);
		activity.handleOrderResponse(responseString);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		throwable.printStackTrace();
		activity.handler.postDelayed(new HideOrderLoadingRunnable(this), 100L);
	}
}
