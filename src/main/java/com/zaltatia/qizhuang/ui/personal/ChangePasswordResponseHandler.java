/*
 * Handles the reply to ForgotPasswordFragment's change-password request. The progress dialog is
 * closed first. A body with returnFlag 1 hides the keyboard and backs out of the screen. Any
 * parsed returnMsg is shown as a toast, whatever the flag.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordResponseHandler extends TextHttpResponseHandler {
	final ForgotPasswordFragment fragment;

	ChangePasswordResponseHandler(ForgotPasswordFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 根据返回值判断成功或失败 对不同的结果显示得到的信息
	 * 修改密码
	 */
	@Override
	public final void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		Logger.log("data:" + responseString);
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
		if (!TextUtils.isEmpty(responseString)) {
			try {
				JSONObject result = new JSONObject(responseString);
				// Both keys must be present: a missing returnMsg throws before the flag check, so
				// even a successful change neither navigates nor shows a toast.
				int returnFlag = result.getInt("returnFlag");
				String returnMsg = result.getString("returnMsg");
				// The getActivity() check skips navigation when the fragment is detached, but the
				// toast still shows.
				if (returnFlag == 1 && fragment.getActivity() != null) {
					InputMethodManager inputMethodManager = (InputMethodManager) fragment
							.getActivity().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden using newPasswordInput's window token before
					// onBackPressed removes the view.
					inputMethodManager.hideSoftInputFromWindow(
							fragment.newPasswordInput.getWindowToken(), 0);
					fragment.getActivity().onBackPressed();
				}
				ToastUtil.show(returnMsg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 修改密码失败回调
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		throwable.printStackTrace();
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
	}

}
