package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Receives the income request's text response. Success hands the body to the activity for parsing.
 * Failure prints the error and, 100 ms later on the activity's handler, stops the list's refresh
 * indicators.
 */
final class IncomeResponseHandler extends TextHttpResponseHandler {

	final MyIncomeActivity activity;

	IncomeResponseHandler(MyIncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String responseString, final Throwable throwable) {
		throwable.printStackTrace();
		activity.handler.postDelayed(new IncomeFailureRunnable(this), 100L);
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Logger.log("data:" + responseString);
		activity.handleIncomeResponse(responseString);
	}
}
