/*
 * Implements resetting a password with an SMS verification code. The code button requests an SMS
 * for the typed phone. The title-bar right button checks the phone, the code and that both
 * passwords match, then posts the change. Replies go to ChangePasswordResponseHandler and
 * CodeSendHandler. countdownSeconds, countdownTimer, codeButton and progressDialog are package
 * fields shared with CountdownHandler and the response handlers. The SMS receiver is registered
 * only between onResume and onPause.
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

/*
 *  忘记密码
 */
public class ForgotPasswordFragment extends BaseFragment implements
		View.OnClickListener {

	/**
	 * A title-bar view owned by the host activity; it is visible only while this fragment is
	 * resumed.
	 */
	private View rightButton;

	private EditText phoneInput;
	EditText codeInput;

	EditText newPasswordInput;
	private EditText confirmPasswordInput;

	/*
	 * codeButton  获取验证码按钮
	 */
	TextView codeButton;

	/**
	 * Seconds left before the code button can be used again; CountdownHandler decrements it and
	 * resets it to 60.
	 */
	int countdownSeconds = 60;

	/**
	 * CountdownHandler cancels and nulls this timer when the countdown ends or is stopped.
	 */
	Timer countdownTimer;

	/**
	 * Created with the fragment, so it is bound to the Looper of the thread that constructs the
	 * fragment.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	/**
	 * Replaced by a new dialog on each request, and dismissed by the response handlers and by the
	 * error path in sendVerificationCode.
	 */
	ProgressDialog progressDialog;

	private TextHttpResponseHandler changePasswordHandler = new ChangePasswordResponseHandler(
			this);

	private TextHttpResponseHandler sendCodeHandler = new CodeSendHandler(this);

	private BroadcastReceiver smsReceiver = new ForgotPasswordSmsReceiver(this);



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title and right button are looked up in the activity layout, not in the inflated
		// view.
		TextView title = (TextView) getActivity().findViewById(R.id.titleText);
		rightButton = getActivity().findViewById(R.id.right_button);
		title.setText("忘记密码");
		
		rightButton.setOnClickListener(this);

		View view = inflater.inflate(R.layout.fragment_forgot_password,
				null);
		codeButton = (TextView) view.findViewById(R.id.getVerificationCodeBtn);
		codeButton.setOnClickListener(this);

		phoneInput = (EditText) view.findViewById(R.id.et_userPhoneNum);
		codeInput = (EditText) view.findViewById(R.id.et_verificationCode);
		newPasswordInput = (EditText) view.findViewById(R.id.et_newPwd);
		confirmPasswordInput = (EditText) view
				.findViewById(R.id.et_confirmPwd);

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		rightButton.setVisibility(View.INVISIBLE);
		// Must pair with the registration in onResume, because unregistering a receiver that is
		// not registered throws IllegalArgumentException.
		getActivity().unregisterReceiver(smsReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		rightButton.setVisibility(View.VISIBLE);
		IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		// Priority 999 places this receiver ahead of lower-priority receivers when the broadcast
		// is delivered in order.
		intentFilter.setPriority(999);
		getActivity().registerReceiver(smsReceiver, intentFilter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_button:
			// Each check stops at the first failure, so nothing is sent unless the phone, code,
			// password and confirmation all pass.
			String phone = phoneInput.getText().toString();
			if (!ValidateUtils.validatePhone(phone)) {
				break;
			}

			String code = codeInput.getText().toString();
			if (!ValidateUtils.validateCode(code)) {
				break;
			}

			String password = newPasswordInput.getText().toString();
			if (!ValidateUtils.validatePassword(password)) {
				break;
			}

			String confirmPassword = confirmPasswordInput.getText().toString();
			if (!password.equals(confirmPassword)) {
				ToastUtil.show("两次输入的密码不一致！");
				break;
			}

			progressDialog = DialogUtil.showProgressDialog(getActivity(), "修改密码中");
			RequestParams params = new RequestParams();
			params.put("tag", "password");
			params.put("code", code);
			params.put("phone", phone);
			params.put("password", password);
			// This request sends the phone text as typed, while sendVerificationCode sends
			// EncryptUtil's output.
			String url = "http://www.app.example/" + "changePassword.do";
			HttpUtil.post(url, params, changePasswordHandler);
			break;
		case R.id.getVerificationCodeBtn:
			sendVerificationCode();
			break;
		default:
			break;
		}
	}

	/**
	 * Requests are refused while the button shows anything other than the default label, such as a
	 * countdown number.
	 */
	private synchronized void sendVerificationCode() {
		String buttonText = codeButton.getText().toString();
		if (!"获取验证码".equals(buttonText)) {
			ToastUtil.show("验证码正在发送，请稍后···");
			return;
		}

		String phone = phoneInput.getText().toString();
		if (!ValidateUtils.validatePhone(phone)) {
			return;
		}

		progressDialog = DialogUtil.showProgressDialog(getActivity(), "发送请求");

		try {
			RequestParams params = new RequestParams();
			params.put("tag", "password");
			params.put("phone", EncryptUtil.encrypt(phone));
			String url = "http://www.app.example/" + "sendSms3.do?";
			HttpUtil.get(url, params, sendCodeHandler);
		} catch (Exception e) {
			e.printStackTrace();
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				ToastUtil.show("获取验证码失败。");
			}
		}

	}
}
