/*
 * Handles the reply to BindPhoneFragment's send-code request. A returnFlag of 1 sends START_TIME
 * to countdownHandler; any other result sends FAILED carrying the server message. sendingDialog is
 * closed afterwards, and transport failures only close the dialog.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Message;
import android.text.TextUtils;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class SendCodeResponseHandler extends TextHttpResponseHandler {
	final BindPhoneFragment fragment;

	SendCodeResponseHandler(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 绑定手机发送验证码成功回调——根据后台返回的参数判断对用户进行什么提示
	 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Logger.log("data:" + responseString);
		// These defaults turn an empty or unparseable body into a FAILED message with empty text.
		int returnFlag = 0;
		String returnMsg = "";
		if (!TextUtils.isEmpty(responseString)) {
			try {
				JSONObject result = new JSONObject(responseString);
				returnFlag = result.getInt("returnFlag");
				returnMsg = result.getString("returnMsg");
			} catch (JSONException e) {
				// If getInt already read 1 before getString threw, returnFlag stays 1 and the
				// countdown still starts; only the message is cleared.
				e.printStackTrace();
				returnMsg = "";
			}
		}
		if (returnFlag == 1) {
			fragment.countdownHandler
					.sendEmptyMessage(BindPhoneFragment.Command.START_TIME
							.ordinal());
		} else {
			Message msg = fragment.countdownHandler.obtainMessage();
			msg.what = BindPhoneFragment.Command.FAILED.ordinal();
			// Unlike BindPhoneResponseHandler, obj is set even when returnMsg is empty.
			msg.obj = returnMsg;
			fragment.countdownHandler.sendMessage(msg);
		}

		if (fragment.sendingDialog != null && fragment.sendingDialog.isShowing()) {
			fragment.sendingDialog.dismiss();
		}
	}

	/**
	 * 绑定手机发送验证码失败回调
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		throwable.printStackTrace();
		if (fragment.sendingDialog != null && fragment.sendingDialog.isShowing()) {
			fragment.sendingDialog.dismiss();
		}
	}
}
