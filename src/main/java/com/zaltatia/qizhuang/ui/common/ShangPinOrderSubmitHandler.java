/*
 * HTTP text callback for order submission. It routes the reply by the activity's payType, then
 * dismisses the progress dialog on both success and failure.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

//提交订单
final class ShangPinOrderSubmitHandler extends TextHttpResponseHandler {

	final ShangPinOrderActivity activity;

	ShangPinOrderSubmitHandler(ShangPinOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		Logger.log("data:" + response);
		// Only the exact string "1" selects the WeChat path; any other value, including null, goes
		// to the Alipay handler.
		if ("1".equals(activity.payType)) {// 微信支付
			ShangPinOrderActivity.handleWeixinOrderResult(activity, response);
		} else {// 支付宝
			ShangPinOrderActivity.handleAlipayOrderResult(activity, response);
		}
		// The dialog closes only after the payment handler returns, so it stays visible during the
		// handoff to the payment step.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers,
			String response, Throwable throwable) {
		throwable.printStackTrace();
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
