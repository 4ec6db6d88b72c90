/*
 * Handles the server reply to BindPhoneFragment's phone-binding request. It parses the JSON body
 * and, on success, updates and saves the current user. It then reports the outcome to the
 * fragment's countdownHandler as a SUCCESS or FAILED Command ordinal, carrying the server message
 * when there is one. The fragment's waitingDialog is dismissed on both the success and the
 * transport-failure path.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Message;
import android.text.TextUtils;

import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class BindPhoneResponseHandler extends TextHttpResponseHandler {
	final BindPhoneFragment fragment;

	BindPhoneResponseHandler(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 根据返回值判断成功或失败 对不同的结果显示得到的信息
	 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Logger.log("data:" + responseString);
		// returnFlag starts at 0, so an empty or unparseable body counts as failure. If getInt
		// succeeds but getString throws, the flag already read is kept.
		int returnFlag = 0;
		String returnMsg = "";
		JSONObject result = null;
		if (!TextUtils.isEmpty(responseString)) {
			try {
				result = new JSONObject(responseString);
				returnFlag = result.getInt("returnFlag");
				returnMsg = result.getString("returnMsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		Message msg = fragment.countdownHandler.obtainMessage();
		// result is non-null here, because returnFlag can only become 1 after the JSON parsed.
		if (returnFlag == 1) {
			JSONObject userInfoObject = null;
			try {
				userInfoObject = result.getJSONObject("userInfo");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (userInfoObject != null) {
				MyApp.loggedIn = true;

				// The current user object is filled in place and then saved, so anything holding
				// the same object from MyApp.getCurrentUser() sees the new fields.
				UserInfo userInfo = MyApp.getCurrentUser();
				JsonUtil.fillUserInfo(userInfoObject, userInfo);

				UserInfoStore.save(userInfo);
				// Stores the text of confirmPasswordEdit in the preferences under the key pw.
				DisplayUtil
						.getPrefs(fragment.getActivity())
						.edit()
						.putString("pw",
								fragment.confirmPasswordEdit.getText()
										.toString()).commit();
			}
			msg.what = BindPhoneFragment.Command.SUCCESS.ordinal();
		} else {
			msg.what = BindPhoneFragment.Command.FAILED.ordinal();
		}
		// obj stays null when the server returned no message text.
		if ((!TextUtils.isEmpty(returnMsg))) {
			msg.obj = returnMsg;
		}

		fragment.countdownHandler.sendMessage(msg);

		if (fragment.waitingDialog != null && fragment.waitingDialog.isShowing()) {
			fragment.waitingDialog.dismiss();
		}

	}

	/**
	 * 绑定手机失败回调
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		// Transport failures only close the dialog; no Command is sent to the handler.
		throwable.printStackTrace();
		if (fragment.waitingDialog != null && fragment.waitingDialog.isShowing()) {
			fragment.waitingDialog.dismiss();
		}
	}
}
