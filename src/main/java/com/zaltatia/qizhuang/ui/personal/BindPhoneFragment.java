/*
 * Lets a signed-in user attach a phone number and password to the account, using an SMS
 * verification code requested from the server. The code button runs a 60-second countdown shared
 * by startCountdown, tickCountdown and resetCountdown. The button's own label acts as the state
 * flag: only the idle label allows a new request. The submit path checks phone, code and password,
 * compares the confirmation, and posts them with the current user id. The host activity must
 * provide the title text and right button views. The SMS receiver is registered only between
 * onResume and onPause.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.EncryptUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.util.ValidateUtils;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Timer;

/**
 * 绑定手机页面
 */
public class BindPhoneFragment extends BaseFragment implements OnClickListener {
	
	private View rightButton;
	private EditText phoneEdit;
	
	TextView codeButton;
	EditText codeEdit;
	EditText passwordEdit, confirmPasswordEdit;
	Timer countdownTimer;
	
	/**
	 * Seconds left on the code button; it goes back to 60 whenever resetCountdown runs.
	 */
	int countdown = 60;
	Handler countdownHandler = new BindPhoneHandler(this);
	
	/**
	 * Created once in onCreateView and reused for every bind request.
	 */
	ProgressDialog waitingDialog;
	
	ProgressDialog sendingDialog;
	
	/**
	 * 开始倒计时
	 */
	static void startCountdown(BindPhoneFragment fragment) {
		// Resetting first cancels any earlier timer, so repeated starts never leave two timers
		// counting down the same field.
		fragment.resetCountdown();
		// A daemon Timer, so it never keeps the process alive. It runs first at once and then
		// every 1000 ms.
		fragment.countdownTimer = new Timer(true);
		fragment.countdownTimer.schedule(new CountdownTask(fragment), 0L, 1000L);
	}
	
	/**
	 * 倒计时走一秒
	 */
	static void tickCountdown(BindPhoneFragment fragment) {
		// The post-decrement shows the current value and then lowers it. Starting at 60, the first
		// tick shows 60 and leaves 59, and the sixtieth shows 1 and leaves 0. The sixty-first tick
		// finds 0 and resets, which restores the idle label.
		if (fragment.countdown > 0) {
			fragment.codeButton.setText(String.valueOf(fragment.countdown--));
		} else {
			fragment.resetCountdown();
		}
	}
	
	/**
	 * 重置倒计时
	 */
	final void resetCountdown() {
		// With no timer running, the cancel is skipped and only the counter and label are
		// restored.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdown = 60;
		// requestVerifyCode compares the button text with this exact string, so the two must
		// change together.
		codeButton.setText("获取验证码");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Looked up in the host activity's view tree, not the fragment's, so these ids must exist
		// in the host layout.
		TextView titleText = (TextView) getActivity().findViewById(R.id.titleText);
		titleText.setText("绑定手机");
		
		this.rightButton = getActivity().findViewById(R.id.right_button);
		this.rightButton.setOnClickListener(this);
		
		View view = inflater.inflate(R.layout.fragment_bind_phone, null);
		// the form is the register page's: its referee, register and mall-code controls are not for binding
		view.findViewById(R.id.bind_fragment).setVisibility(View.GONE);
		view.findViewById(R.id.verification_code_panel).setVisibility(View.GONE);
		view.findViewById(R.id.hint_layout).setVisibility(View.GONE);
		this.codeButton = (TextView) view.findViewById(R.id.send_code_button);
		this.codeButton.setOnClickListener(this);
		
		this.phoneEdit = (EditText) view.findViewById(R.id.phone_edit);
		this.codeEdit = (EditText) view.findViewById(R.id.code_edit);
		this.passwordEdit = (EditText) view.findViewById(R.id.password_edit);
		this.confirmPasswordEdit = (EditText) view.findViewById(R.id.confirm_password_edit);
		
		// Created and dismissed at once, so onClick can later call show on the same dialog object.
		waitingDialog = DialogUtil.showProgressDialog(getActivity(), "请耐心等待···");
		waitingDialog.dismiss();
		
		return view;
	}
	
	private TextHttpResponseHandler bindResponseHandler = new BindPhoneResponseHandler(
			this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
		// The host's right button and bindBtn share the same submit path.
		case R.id.bindBtn:
			// Each validator stops the submit at the first field that fails; no message is shown
			// here for those failures.
			String phoneNumber = phoneEdit.getText().toString();
			if (!ValidateUtils.validatePhone(phoneNumber)) {
				return;
			}
			String code = codeEdit.getText().toString();
			if (!ValidateUtils.validateCode(code)) {
				return;
			}
			String password = passwordEdit.getText().toString();
			if (!ValidateUtils.validatePassword(password)) {
				return;
			}
			String passwordConfirm = confirmPasswordEdit.getText().toString();
			// equals compares the exact text with no trimming, so a trailing space makes the two
			// passwords differ.
			if (password.equals(passwordConfirm)) {
				DialogUtil.hideKeyboardOfFocus(getActivity());
				RequestParams params = new RequestParams();
				params.put("tag", "login");
				params.put("code", code);
				params.put("ui.phone", phoneNumber);
				params.put("ui.password", password);
				params.put("ui.id", MyApp.currentUser.getId());
				String url = "http://www.app.example/bindingPhone.do?";
				// The post returns before the reply arrives, so the waiting dialog is shown while
				// the reply is pending.
				HttpUtil.post(url, params, bindResponseHandler);
				waitingDialog.show();
			} else {
				ToastUtil.show("两次输入的密码不一致！");
			}
			break;
		case R.id.send_code_button:
			requestVerifyCode();
			break;
		}
	}
	
	/**
	 * 获取验证码
	 */
	private TextHttpResponseHandler smsResponseHandler = new SendCodeResponseHandler(
			this);
	
	/**
	 * 请求发送验证码
	 */
	private synchronized void requestVerifyCode() {
		String buttonValueText = this.codeButton.getText().toString();
		// During a countdown the button shows digits, so any label other than the idle text means
		// a code was already requested, and the call is refused.
		if (!"获取验证码".equals(buttonValueText)) {
			ToastUtil.show("验证码正在发送，请稍后···");
			return;
		}
		String phone = this.phoneEdit.getText().toString();
		if (!ValidateUtils.validatePhone(phone.toString())) {
			return;
		}
		
		sendingDialog = DialogUtil.showProgressDialog(getActivity(), "发送请求");
		try {
			RequestParams params = new RequestParams();
			params.put("tag", "login");
			// The phone number is sent encrypted under the tag login; an exception from encryption
			// or posting lands in the catch below.
			params.put("phone", EncryptUtil.encrypt(phone));
			String url = "http://www.app.example/sendSms3.do?";
			HttpUtil.post(url, params, smsResponseHandler);
		} catch (Exception e) {
			e.printStackTrace();
			// The failure message appears only while the sending dialog is still showing.
			if (sendingDialog != null && sendingDialog.isShowing()) {
				sendingDialog.dismiss();
				ToastUtil.show("获取验证码失败。");
			}
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		this.rightButton.setVisibility(View.INVISIBLE);
		// Must pair with the registration in onResume, because unregisterReceiver throws
		// IllegalArgumentException for a receiver that is not registered.
		getActivity().unregisterReceiver(smsReceiver);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		rightButton.setVisibility(View.VISIBLE);
		// Listens for SMS_RECEIVED at priority 999, and only while the fragment is resumed.
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(999);
		getActivity().registerReceiver(smsReceiver, filter);
	}
	
	private BroadcastReceiver smsReceiver = new SmsCodeReceiver(this);
	
	enum Command {
		FAILED, SUCCESS, START_TIME, ADD_TIME, STOP_TIME
	}
}
