/*
 * Runs the registration form. An optional referee code, the phone, an SMS code and a twice-entered
 * password are posted through HttpUtil, and a mall button opens MallCodeActivity. Requesting a
 * code shows its own progress dialog and posts the encrypted phone. The countdown helpers drive
 * the send-code button's text from a daemon timer, and the SMS receiver is registered in onResume
 * and removed in onPause.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.EncryptUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.util.ValidateUtils;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Timer;

public class RegistFragment extends BaseFragment implements
		android.view.View.OnClickListener {

	private LinearLayout bindPanel;
	private View codePanel;
	TextView sendCodeButton;
	private View rightButton;
	private EditText refereeCodeEdit;
	private EditText phoneEdit;
	EditText codeEdit, passwordEdit, confirmPasswordEdit;
	private LinearLayout hintLayout;
	private Button mallButton;
	private Button registerButton;

	Timer countdownTimer;
	/**
	 * tickCountdown shows this value and then decrements it. resetCountdown restores it to 60.
	 */
	int countdown = 60;
	ProgressDialog progressDialog;
	/**
	 * Kept separate from progressDialog and created anew on each code request.
	 */
	ProgressDialog sendProgressDialog;
	Handler handler = new RegistHandler(this);

	// Starts a one-second countdown for the send-code button.
	static void startCountdown(RegistFragment fragment) {
		// Resetting first cancels any running timer and restores 60 and the idle label, so a
		// restart never leaves two timers ticking.
		fragment.resetCountdown();
		fragment.countdownTimer = new Timer(true);
		// A daemon timer whose first tick runs at once, then every 1000 ms.
		fragment.countdownTimer.schedule(new RegistCountdownTask(fragment), 0L, 1000L);
	}

	// Shows the remaining seconds, or resets the button when time is up.
	static void tickCountdown(RegistFragment fragment) {
		// The value is shown before it is decremented. Starting at 60, the button reads 60, 59 and
		// so on down to 1 over the first 60 ticks. The 61st tick, about 60 s after the start,
		// finds 0 and resets.
		if (fragment.countdown > 0) {
			fragment.sendCodeButton.setText(String.valueOf(fragment.countdown--));
		} else {
			fragment.resetCountdown();
		}
	}

	/**
	 * Cancels and drops the timer if one exists, then restores the count and the idle label that
	 * sendVerificationCode checks for.
	 */
	final void resetCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdown = 60;
		sendCodeButton.setText("获取验证码");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView titleView = (TextView) getActivity().findViewById(
				R.id.titleText);
		titleView.setText("注册");

		rightButton = getActivity().findViewById(R.id.right_button);
		rightButton.setOnClickListener(this);

		View v = inflater.inflate(R.layout.fragment_bind_phone, null);

		bindPanel = (LinearLayout) v.findViewById(R.id.bind_fragment);
		codePanel = v.findViewById(R.id.verification_code_panel);
		sendCodeButton = (TextView) v.findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);

		refereeCodeEdit = (EditText) v.findViewById(R.id.referee_code_edit);
		phoneEdit = (EditText) v.findViewById(R.id.phone_edit);
		codeEdit = (EditText) v.findViewById(R.id.code_edit);
		passwordEdit = (EditText) v.findViewById(R.id.password_edit);
		confirmPasswordEdit = (EditText) v
				.findViewById(R.id.confirm_password_edit);
		hintLayout = (LinearLayout) v.findViewById(R.id.hint_layout);
		mallButton = (Button) v.findViewById(R.id.mall_button);
		registerButton = (Button) v.findViewById(R.id.register_button);

		mallButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		// Built now and dismissed at once, so the register request can simply call show().
		progressDialog = DialogUtil.showProgressDialog(getActivity(), "请耐心等待···");
		progressDialog.dismiss();

		return v;
	}

	@Override
	public void onPause() {
		super.onPause();
		rightButton.setVisibility(View.INVISIBLE);
		// Pairs with registerReceiver in onResume, so the receiver is live only while the fragment
		// is resumed.
		getActivity().unregisterReceiver(smsReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		rightButton.setVisibility(View.VISIBLE);
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// Priority 999 places this receiver ahead of lower-priority receivers for the ordered SMS
		// broadcast.
		filter.setPriority(999);
		getActivity().registerReceiver(smsReceiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mall_button: {
			Intent intent = new Intent(getActivity(),MallCodeActivity.class);
			startActivity(intent);
			DialogUtil.applyForwardTransition(getActivity());
			break;
		}
		// The toolbar's right button and the in-form register button submit the same way.
		case R.id.right_button:
		case R.id.register_button: {
			// Only the referee code is trimmed, and it is not validated, so an empty one is sent
			// as is.
			String refereeCode = refereeCodeEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString();
			if (ValidateUtils.validatePhone(phone)) {
				String code = codeEdit.getText().toString();
				if (ValidateUtils.validateCode(code)) {
					String password = passwordEdit.getText().toString();
					if (ValidateUtils.validatePassword(password)) {
						String confirmPassword = confirmPasswordEdit.getText()
								.toString();
						if (!password.equals(confirmPassword)) {
							ToastUtil.show("两次输入的密码不一致！");
						} else {
							// The keyboard is hidden only once every check has passed.
							DialogUtil.hideKeyboardOfFocus(getActivity());
							String api = "http://shop.example/mmregister.do";
							RequestParams params = new RequestParams();
							params.put("tag", "login");
							params.put("code", code);
							// User fields go under the ui. prefix, while the code and tag stay at
							// the top level.
							params.put("ui.refereeCode", refereeCode);
							params.put("ui.phone", phone);
							params.put("ui.password", password);
							HttpUtil.post(api, params, registerHandler);
							progressDialog.show();
						}
					}
				}
			}
			break;
		}
		case R.id.send_code_button: {
			sendVerificationCode();
			break;
		}
		}
	}

	synchronized private void sendVerificationCode() {
		// Any label other than the idle one, such as a countdown number, means a code request is
		// in progress, so this returns with a toast.
		if (!"获取验证码".equals(sendCodeButton.getText().toString())) {
			ToastUtil.show("验证码正在发送，请稍后···");
			return;
		}
		String phone = phoneEdit.getText().toString();
		if (!ValidateUtils.validatePhone(phone)) {
			return;
		}
		
		// Created before posting, so the catch below can dismiss it if building or posting fails.
		sendProgressDialog = DialogUtil.showProgressDialog(getActivity(), "发送请求");
		
		try {
			RequestParams params = new RequestParams();
			params.put("tag", "login");
			params.put("phone", EncryptUtil.encrypt(phone));
			String api = "http://shop.example/sendSms3.do?";
			HttpUtil.post(api, params, sendSmsHandler);
		} catch (Exception e) {
			e.printStackTrace();
			// The failure toast appears only when that dialog was still showing.
			if (sendProgressDialog != null && sendProgressDialog.isShowing()) {
				sendProgressDialog.dismiss();
				ToastUtil.show("获取验证码失败。");
			}
			
		}
		
	}

	/**
	 * These field initializers capture this fragment, so they exist from construction, before
	 * onCreateView runs.
	 */
	private TextHttpResponseHandler registerHandler = new RegistResponseHandler(
			this);

	private TextHttpResponseHandler sendSmsHandler = new RegistSendCodeResponseHandler(
			this);

	private BroadcastReceiver smsReceiver = new RegistSmsReceiver(this);

	enum Command {
		FAILED, SUCCESS, START_TIME, ADD_TIME, STOP_TIME
	}
}
