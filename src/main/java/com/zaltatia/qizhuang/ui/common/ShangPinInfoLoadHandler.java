/*
 * HTTP text callback that hands a successful response to ShangPinInfoActivity.parseCartData. On
 * failure it prints the error and closes the activity's progress dialog if it is showing.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

//获取商品信息
final class ShangPinInfoLoadHandler extends TextHttpResponseHandler {

	final ShangPinInfoActivity activity;

	ShangPinInfoLoadHandler(ShangPinInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		Logger.log("data:" + response);
		ShangPinInfoActivity.parseCartData(activity, response);
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, String response,
			Throwable throwable) {
		throwable.printStackTrace();
		// The null and isShowing checks make the dismiss a no-op when no dialog exists or it is
		// already closed.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
