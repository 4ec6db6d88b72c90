/*
 * HTTP text callback for order data: a successful body is logged and passed to
 * ShangPinOrderActivity.handleExpressResult, and a failure only prints the stack trace.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

//获取下单数据
final class ShangPinOrderDataHandler extends TextHttpResponseHandler {

	final ShangPinOrderActivity activity;

	ShangPinOrderDataHandler(ShangPinOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		Logger.log("data:" + response);
		// The raw response text is handed over as is; any parsing happens in handleExpressResult.
		ShangPinOrderActivity.handleExpressResult(activity, response);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String response, Throwable throwable) {
		throwable.printStackTrace();
	}
}
