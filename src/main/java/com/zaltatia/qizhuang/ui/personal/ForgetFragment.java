/*
 * Runs a forgot-password screen: the user enters a phone number, requests an SMS code, and submits
 * a new password with that code. An SMS receiver can fill in the code automatically. The HTTP
 * callbacks, the countdown Timer and the receiver all post message codes to mHandler, which makes
 * the UI changes and shares the delay and timer state. onResume registers the receiver and onPause
 * unregisters it, so the two must stay paired.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltatia.qizhuang.itf.ResultInterface;
import com.zaltatia.qizhuang.tools.HttpTool;
import com.zaltatia.qizhuang.util.ValidateUtils;
import com.zaltatia.qizhuang.tools.ToastUtils;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgetFragment extends BaseFragment implements View.OnClickListener {
	//UI
	private EditText edtPhone, edtVerify, edtPassword, edtConfirm;
	private TextView txtVerify;
	/**
	 * Belongs to the activity's title bar, not to this fragment's layout. It is shown while the
	 * fragment is resumed, and tapping it submits the reset.
	 */
	private View tvSure;

	/**
	 * Seconds left on the code countdown. Each tick decrements it, and it is reset to 60 whenever
	 * the countdown stops.
	 */
	private int delay = 60;// 倒数验证码60秒过期
	private Timer timer;
	/**
	 * Message codes: -2 stops the countdown, -1 is one tick, 0 and 2 toast msg.obj, and 1 closes
	 * the screen. Any other code is ignored. Timer ticks come from a background thread, so UI work
	 * is routed through here.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case -2:
				if (timer != null) {
					timer.cancel();
					timer = null;
				}
				delay = 60;
				txtVerify.setText("获取验证码");
				break;
			case -1:// 验证码倒计时
				if (delay > 0) {
					// Trace: the first tick shows "60" and leaves 59. After "1" is shown, delay is
					// 0, so the 61st tick (about 60 s in) restores the label.
					txtVerify.setText(String.valueOf(delay--));
				} else {
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					delay = 60;
					txtVerify.setText("获取验证码");
				}
				break;
			case 0:// toast
				ToastUtils.showMsg(String.valueOf(msg.obj));
				break;
			// Reached when the reset server answers returnFlag 1 with a non-empty message. That
			// message is not toasted; the keyboard is hidden and the screen is popped.
			case 1:
				if (getActivity() != null) {
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edtPassword.getWindowToken(), 0);
					getActivity().onBackPressed();
				}
				break;
			case 2:// toast
				ToastUtils.showMsg(String.valueOf(msg.obj));
				break;
			}
		}
	};
	private ResultInterface resetResult = new ResultInterface() {

		@Override
		public void success(String result) {
			// An empty body or unparsable JSON keeps these defaults, so nothing is posted.
			int returnFlag = 0;
			String returnMsg = "";
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject ob = new JSONObject(result);
					returnFlag = ob.getInt("returnFlag");
					returnMsg = ob.getString("returnMsg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			if (returnFlag == 1) {
				// 重设密码成功,好开心啊~
				mHandler.sendEmptyMessage(-3);
			}

			// The server's flag picks the handler case: 1 closes the screen, 0 or 2 shows the
			// message, and any other flag is dropped.
			if (!TextUtils.isEmpty(returnMsg)) {
				Message msg = mHandler.obtainMessage();
				msg.what = returnFlag;
				msg.obj = returnMsg;
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void failed(int code, String msg) {
			ToastUtils.showMsg(msg);
		}
	};
	private ResultInterface verifyResult = new ResultInterface() {

		@Override
		public void success(String result) {
			int returnFlag = 0;
			String returnMsg = "";
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject ob = new JSONObject(result);
					returnFlag = ob.getInt("returnFlag");
					returnMsg = ob.getString("returnMsg");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// The countdown starts only on success. Its first tick fires immediately and then
			// every 1000 ms. The Timer runs as a daemon thread.
			if (returnFlag == 1) {
				timer = new Timer(true);
				timer.schedule(new TimerTask() {

					@Override
					public void run() {
						mHandler.sendEmptyMessage(-1);
					}
				}, 0, 1000);
			} else {
				// A non-success flag of 0 or 2 toasts the server message.
				Message msg = mHandler.obtainMessage();
				msg.what = returnFlag;
				msg.obj = returnMsg;
				mHandler.sendMessage(msg);
			}
		}

		@Override
		public void failed(int code, String msg) {
			ToastUtils.showMsg(msg);
		}
	};
	private BroadcastReceiver sms = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Each PDU byte array becomes one SmsMessage. A message sent in several parts
				// yields several entries.
				Object[] smsObjs = (Object[]) bundle.get("pdus");
				SmsMessage[] smsMessages = new SmsMessage[smsObjs.length];
				for (int i = 0; i < smsObjs.length; i++) {
					byte[] byteSms = (byte[]) smsObjs[i];
					smsMessages[i] = SmsMessage.createFromPdu(byteSms);
				}
				for (SmsMessage sms : smsMessages) {
					String senderNum = sms.getOriginatingAddress();
					// Only senders whose address ends with this suffix are read. The first run of
					// six digits is taken, e.g. "code 123456 valid" gives 123456.
					if (senderNum.endsWith("00511")) {
						String msg = sms.getMessageBody();
						String regEx = "[0-9]{6}";
						Pattern p = Pattern.compile(regEx);
						Matcher m = p.matcher(msg);
						if (m.find()) {
							edtVerify.setText(m.group());
							// Stopping the countdown restores the idle label, which allows another
							// code request.
							mHandler.sendEmptyMessage(-2);
						}
					}
				}
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		((TextView) getActivity().findViewById(R.id.titleText)).setText("忘记密码");
		tvSure = getActivity().findViewById(R.id.right_button);
		tvSure.setOnClickListener(this);
		// The layout is inflated without a parent, so its root layout params are not applied.
		final View view = inflater.inflate(R.layout.fragment_forget, null);
		txtVerify = (TextView) view.findViewById(R.id.txtVerify);
		txtVerify.setOnClickListener(this);
		edtPhone = (EditText) view.findViewById(R.id.edtPhone);
		edtVerify = (EditText) view.findViewById(R.id.edtVerify);
		edtPassword = (EditText) view.findViewById(R.id.edtPassword);
		edtConfirm = (EditText) view.findViewById(R.id.edtConfirm);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		tvSure.setVisibility(View.INVISIBLE);
		// Unregistering here matches the registration in onResume. A fragment that pauses without
		// having resumed would fail here.
		getActivity().unregisterReceiver(sms);
	}

	@Override
	public void onResume() {
		super.onResume();
		tvSure.setVisibility(View.VISIBLE);
		IntentFilter filter = new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED");
		// The high priority places this receiver early in the ordered SMS broadcast.
		filter.setPriority(999);
		getActivity().registerReceiver(sms, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txtVerify:
			requestVerifyCode();
			break;
		case R.id.right_button:
			requestResetPassword();
			break;
		}
	}

	/**
	 * 请求验证码
	 */
	private synchronized void requestVerifyCode() {
		// The label text doubles as the lock: any text other than the idle label means a countdown
		// is running.
		if (!"获取验证码".equals(txtVerify.getText().toString())) {
			ToastUtils.showMsg("验证码正在发送，请稍后···");
			return;
		}
		String phone = edtPhone.getText().toString();
		// The request is sent only when validatePhone accepts the number. The result goes to
		// verifyResult.
		if (ValidateUtils.validatePhone(phone)) {
			HttpUriRequest request = new HttpGet(
					"http://www.service.example/sendSms.do?tag=password&phone="
							+ phone);
			HttpTool.request(getActivity(), request, verifyResult);
		}
	}

	/**
	 * Checks run in order: phone, code, password, then confirmation. The first failing check stops
	 * the submit, and only a mismatch is toasted here.
	 */
	private void requestResetPassword() {
		String phone = edtPhone.getText().toString();
		if (ValidateUtils.validatePhone(phone)) {
			String verify = edtVerify.getText().toString();
			if (ValidateUtils.validateCode(verify)) {
				String password = edtPassword.getText().toString();
				if (ValidateUtils.validatePassword(password)) {
					String confirm = edtConfirm.getText().toString();
					if (password.equals(confirm)) {
						// Posts the same "password" tag that the code request used, along with the
						// code, the phone and the new password.
						HashMap<String, Object> params = new HashMap<>();
						params.put("tag", "password");
						params.put("code", verify);
						params.put("phone", phone);
						params.put("password", password);
						HttpUriRequest request = HttpTool.getHttpUriRequest(
								"http://www.service.example/changePassword.do", null, params, "post");
						HttpTool.request(getActivity(), request, resetResult);
					} else {
						ToastUtils.showMsg("两次输入的密码不一致！");
					}
				}
			}
		}
	}

}
