/*
 * Runs a phone-based password change form. The user requests an SMS code, then submits the phone,
 * the code and a twice-entered password together with the user id taken from the fragment
 * arguments. Requests go out through HttpUtil with response handlers that hold this fragment, and
 * a progress dialog covers each submission. A daemon timer drives the send-code button's
 * countdown, and an SMS receiver is registered only between onResume and onPause.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PhoneFragment extends BaseFragment implements android.view.View.OnClickListener {

	private LinearLayout bindPanel;
	private View codePanel;
	TextView sendCodeButton;
	private View rightButton;
	private EditText phoneEdit;
	EditText codeEdit, passwordEdit;
	private EditText confirmPasswordEdit;
	private LinearLayout hintLayout;

	/**
	 * Read from the arguments under this class's name. It stays null when the arguments lack that
	 * key.
	 */
	private String userId;
	Timer countdownTimer;
	/**
	 * Seconds left on the send-code countdown. startCountdown puts it back to 60 only when it
	 * replaces a running timer.
	 */
	int countdown = 60;
	ProgressDialog progressDialog;
	
	/**
	 * Created along with the fragment and given a reference to it, so its message handling can
	 * reach the fragment's fields.
	 */
	Handler handler = new PhoneFragmentHandler(this);

	// Drops the reference to the finished countdown timer.
	static void clearCountdownTimer(PhoneFragment fragment) {
		fragment.countdownTimer = null;
	}

	// Starts a one-second countdown for the send-code button.
	static void startCountdown(PhoneFragment fragment) {
		// Cancelling the old timer first keeps two tasks from ticking at once. The counter is
		// restored to 60 only in this case.
		if (fragment.countdownTimer != null) {
			fragment.countdownTimer.cancel();
			fragment.countdown = 60;
		}
		// A daemon timer does not keep the process alive. The task runs at once and then every
		// 1000 ms.
		fragment.countdownTimer = new Timer(true);
		fragment.countdownTimer.schedule(new PhoneCountdownTask(fragment), 0L, 1000L);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		TextView titleView = (TextView) getActivity().findViewById(
				R.id.titleText);
		
		Bundle bundle = getArguments();
		// The arguments carry the user id under this class's name and the title under String's
		// class name. Without the id key, the fixed default title is used instead.
		if (bundle != null && bundle.containsKey(getClass().getName())) {
			userId = bundle.getString(getClass().getName());
			titleView.setText(bundle.getString(String.class.getName()));
		} else {
			titleView.setText("绑定手机");
		}
		
		rightButton = getActivity().findViewById(R.id.right_button);
		rightButton.setOnClickListener(this);

		View v = inflater.inflate(R.layout.fragment_bind_phone, null);

		bindPanel = (LinearLayout) v.findViewById(R.id.bind_fragment);
		codePanel = v.findViewById(R.id.verification_code_panel);

		bindPanel.setVisibility(View.GONE);
		codePanel.setVisibility(View.GONE);

		sendCodeButton = (TextView) v.findViewById(R.id.send_code_button);
		sendCodeButton.setOnClickListener(this);

		phoneEdit = (EditText) v.findViewById(R.id.phone_edit);
		codeEdit = (EditText) v.findViewById(R.id.code_edit);
		passwordEdit = (EditText) v.findViewById(R.id.password_edit);
		confirmPasswordEdit = (EditText) v
				.findViewById(R.id.confirm_password_edit);
		hintLayout = (LinearLayout) v.findViewById(R.id.hint_layout);

		hintLayout.setVisibility(View.GONE);

		// Built now and dismissed at once, so each later request can simply call show().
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
		case R.id.right_button: {
			// The checks pass in turn: phone, code, password, then an exact match with the
			// confirmation. Only a failed match shows a toast here.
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
							String api = "http://shop.example/changePassword.do";
							RequestParams params = new RequestParams();
							params.put("tag", "password");
							params.put("code", code);
							params.put("phone", phone);
							params.put("password", password);
							params.put("id", userId);
							HttpUtil.post(api, params, changePasswordHandler);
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
		try {
			RequestParams params = new RequestParams();
			params.put("tag", "password");
			// Only the code request encrypts the phone. The change request sends it as typed.
			params.put("phone", EncryptUtil.encrypt(phone));
			String api = "http://shop.example/sendSms3.do?";
			HttpUtil.post(api, params, sendSmsHandler);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show("获取验证码失败。");
		}
	}

	/**
	 * These field initializers capture this fragment, so they exist from construction, before
	 * onCreateView runs.
	 */
	private TextHttpResponseHandler changePasswordHandler = new PhoneBindResponseHandler(
			this);

	private TextHttpResponseHandler sendSmsHandler = new PhoneSendCodeResponseHandler(
			this);

	private BroadcastReceiver smsReceiver = new PhoneSmsReceiver(this);

	enum Command {
		BIND, SEND, TIMER, ERROR
	}
}
