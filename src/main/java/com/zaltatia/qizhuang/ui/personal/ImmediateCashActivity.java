/*
 * Withdrawal screen. It shows the bound bank card or an offer to bind one, requests an SMS code
 * for the user's phone, and posts a withdrawal with the amount and code. The two request paths
 * share one progress dialog field. The static handleSendCodeResult and handleWithdrawResult take
 * the activity as a parameter, close that dialog and act on the server's returnFlag. A successful
 * code request starts a 60-second countdown on the code button, whose idle label allows new
 * requests. The card panel is refreshed in every onResume, so a card bound in
 * BindBankCardActivity, which replaces MyApp.currentUser, shows on return.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.EncryptUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.RequestParams;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 立即提现界面
 */
public class ImmediateCashActivity extends BaseActivity implements OnClickListener {
	
	private ImageView backButton;
	private TextView bankCardStatusText, bankCardActionText;
	private TextView bankUserNameText, bankNameText, bankCardNoText;
	private EditText cashAmountEdit;
	/**
	 * 验证码
	 */
	EditText verifyCodeEdit;
	/**
	 * 获取验证码
	 */
	TextView getCodeButton;
	private TextView submitButton;
	
	private LinearLayout bankCardLayout;
	
	private Intent bankCardIntent;
	
	/**
	 * Holds whichever dialog was opened last, for the code or the withdrawal; each result method
	 * closes it if it is still showing.
	 */
	ProgressDialog progressDialog;
	
	Timer countdownTimer;
	
	/**
	 * Seconds left on the code button: tickCountdown lowers it and resetCountdown puts it back to
	 * 60.
	 */
	int countdown = 60;
	
	Handler handler = new Handler();
	
	/**
	 * 处理发送验证码的返回结果
	 */
	static void handleSendCodeResult(ImmediateCashActivity activity, JSONObject object) {
		// Closed first, so the dialog goes away whatever the reply says.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if (returnFlag == 1) {
				// Resetting before creating the new timer cancels one already running, so two
				// timers never share the counter. The daemon timer ticks at once and then every
				// second.
				activity.resetCountdown();
				activity.countdownTimer = new Timer(true);
				activity.countdownTimer.schedule(new CashTimerTask(activity), 0L, 1000L);
			} else {
				// A refused request leaves the button at its idle label, so the user can ask again
				// at once.
				ToastUtil.show(returnMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 处理提现申请的返回结果
	 */
	static void handleWithdrawResult(ImmediateCashActivity activity, String response) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			// Unlike the code reply, this one arrives as text and is parsed here; a parse failure
			// or missing key is only logged.
			JSONObject object = new JSONObject(response);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if (returnFlag == 1) {
				ToastUtil.show(returnMsg);
				activity.finish();
			} else {
				ToastUtil.show(returnMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 倒计时走一秒
	 */
	static void tickCountdown(ImmediateCashActivity activity) {
		if (activity.countdown > 0) {
			// Shows the value, then decrements it: 60 is shown first and 1 last, and the tick that
			// finds 0 resets the button to its idle label.
			activity.getCodeButton.setText(String.valueOf(activity.countdown--));
		} else {
			activity.resetCountdown();
		}
	}
	
	/**
	 * 重置倒计时
	 */
	final void resetCountdown() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
		countdown = 60;
		// The cashBtnCode branch compares the trimmed label with this exact text to decide whether
		// a new code may be sent.
		getCodeButton.setText("获取验证码");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_immediate_cash);
		
		backButton = (ImageView) this.findViewById(R.id.back);
		
		bankCardStatusText = (TextView) this.findViewById(R.id.cashBankCardStatusText);
		bankCardActionText = (TextView) this.findViewById(R.id.cashBankCardActionText);
		
		bankUserNameText = (TextView) this.findViewById(R.id.cashBankUserNameText);
		bankNameText = (TextView) this.findViewById(R.id.cashBankNameText);
		bankCardNoText = (TextView) this.findViewById(R.id.cashBankCardNoText);
		
		cashAmountEdit = (EditText) this.findViewById(R.id.etCashAmount);
		verifyCodeEdit = (EditText) this.findViewById(R.id.etCashVerifyCode);
		getCodeButton = (TextView) this.findViewById(R.id.cashBtnCode);
		submitButton = (TextView) this.findViewById(R.id.btnCash);
		
		bankCardLayout = (LinearLayout) this.findViewById(R.id.cashBankCardLayout);
		
		// A user level of "1" takes the minimum amount from config1, and any other level takes it
		// from config2. The hint is set once here and is not refreshed on resume.
		if (MyApp.currentUser.getUserLevel().equals("1")) {
			cashAmountEdit.setHint("最低提现金额" + MyApp.currentUser.getConfig1() + "元");
		} else {
			cashAmountEdit.setHint("最低提现金额" + MyApp.currentUser.getConfig2() + "元");
		}
		
		backButton.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.cashBankCardLayout:
			// Opens bank-card binding; the new card shows up through the refresh in onResume when
			// this screen returns.
			bankCardIntent = new Intent(this, BindBankCardActivity.class);
			startActivity(bankCardIntent);
			DialogUtil.applyForwardTransition(this);
			break;
		case R.id.cashBtnCode:
			// A user with an empty card number cannot request a code.
			if (MyApp.currentUser.getBankCardNo().length() <= 0) {
				ToastUtil.show("请先绑定银行卡");
				return;
			}
			String getCodeText = getCodeButton.getText().toString().trim();
			// While counting down, the label holds digits, so clicks do nothing until the reset.
			if (getCodeText.equals("获取验证码")) {
				String phone;
				try {
					progressDialog = DialogUtil.showProgressDialog(this, "发送请求", true);
					RequestParams params = new RequestParams();
					params.put("tag", "cash");
					// The phone number comes from the current user and is encrypted before
					// sending, with the tag cash.
					phone = EncryptUtil.encrypt(MyApp.currentUser.getPhone());
					params.put("phone", phone);
					String url = "http://www.app.example/sendSms3.do?";
					HttpUtil.post(url, params, new CashCodeResponseHandler(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.btnCash:
			String amountText = cashAmountEdit.getText().toString().trim();
			String verifyCode = verifyCodeEdit.getText().toString().trim();
			try {
				progressDialog = DialogUtil.showProgressDialog(this, "发送请求", true);
				String url = "http://www.app.example/applyWithdrawCash.do?";
				// The fields go in as one JSON-like text under the key params: userId is quoted
				// and the others are inserted raw. With id u1, amount 100, phone P and code 1234,
				// the result reads {userId:'u1',withdrawCash:100,phone:P,tag:cash,code:1234}. The
				// "" + prefix turns a null phone into the text null.
				String content = "{userId:'%s',withdrawCash:%s," +
						"phone:%s,tag:cash,code:%s}";
				String args = String.format(
						content,
						MyApp.currentUser.getId(),
						amountText,
						"" + MyApp.currentUser.getPhone(),
						verifyCode);
				Logger.log("args:" + args);
				RequestParams params = new RequestParams();
				params.put("params", args);
				HttpUtil.post(url, params, new WithdrawResponseHandler(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
	
	private BroadcastReceiver smsReceiver = new CashSmsReceiver(this);
	
	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		filter.setPriority(999);
		registerReceiver(smsReceiver, filter);
		
		// Here a card number longer than one character counts as a bound card, while the code
		// button only needs a non-empty number.
		if (MyApp.currentUser.getBankCardNo().length() > 1) {
			bankCardStatusText.setText("银行卡信息");
			bankCardActionText.setText("修改");
			
			bankUserNameText.setVisibility(View.VISIBLE);
			bankNameText.setVisibility(View.VISIBLE);
			bankCardNoText.setVisibility(View.VISIBLE);
			
			bankUserNameText.setText("持卡人：" + MyApp.currentUser.getBankUserName());
			bankNameText.setText("开户行：" + MyApp.currentUser.getBankName());
			bankCardNoText.setText("卡    号：" + MyApp.currentUser.getBankCardNo());
		} else {
			bankCardStatusText.setText("暂未绑定银行卡");
			bankCardActionText.setText("绑定银行卡");
			
			bankUserNameText.setVisibility(View.GONE);
			bankNameText.setVisibility(View.GONE);
			bankCardNoText.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with registerReceiver in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(smsReceiver);
	}
}
