/*
 * Collects an account holder's name, bank and card number and posts them with the current user's
 * id. On a successful reply it replaces the cached user and closes the screen. onClick checks the
 * three fields and starts the request, passing a BindBankCardResponseHandler built with this
 * activity. The static handleSaveResult takes the activity as a parameter, closes the progress
 * dialog and parses the server text. It then stores the returned user and finishes, or shows the
 * server's message. The progressDialog field links the two steps.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 银行卡绑定界面
 */
public class BindBankCardActivity extends BaseActivity implements OnClickListener {
	
	private ImageView backButton;
	private EditText nameEdit, bankNameEdit, cardNumberEdit;
	private TextView submitButton;
	
	/**
	 * Set when a submit starts and read by handleSaveResult to close it; it stays null until the
	 * first submit.
	 */
	ProgressDialog progressDialog;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_bind_bank_card);
		backButton = (ImageView) this.findViewById(R.id.back);
		
		nameEdit = (EditText) this.findViewById(R.id.etBindBankName);
		bankNameEdit = (EditText) this.findViewById(R.id.etBindBankBank);
		cardNumberEdit = (EditText) this.findViewById(R.id.etBindBankNumber);
		
		submitButton = (TextView) this.findViewById(R.id.btnBindBankSubmit);
		
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btnBindBankSubmit:
			// Each value is trimmed, so input made only of spaces counts as empty and is rejected
			// below with a prompt for that field. The checks run in screen order and stop at the
			// first empty field.
			String name = nameEdit.getText().toString().trim();
			String bankName = bankNameEdit.getText().toString().trim();
			String cardNumber = cardNumberEdit.getText().toString().trim();
			if (name.length() <= 0) {
				ToastUtil.show("请输入姓名");
				return;
			}
			if (bankName.length() <= 0) {
				ToastUtil.show("请输入开户行");
				return;
			}
			if (cardNumber.length() <= 0) {
				ToastUtil.show("请输入卡号");
				return;
			}
			// The keyboard is hidden and the progress dialog opened only after every check has
			// passed, so a rejected form leaves neither behind.
			DialogUtil.hideKeyboardOfFocus(this);
			progressDialog = DialogUtil.showProgressDialog(this, "请稍等");
			RequestParams params = new RequestParams();
			// The user id is read from MyApp.currentUser, so a signed-in user is needed before
			// this point. Every key carries the ui. prefix.
			params.put("ui.id", MyApp.currentUser.getId());
			params.put("ui.bankUserName", name);
			params.put("ui.bankName", bankName);
			params.put("ui.bankCardNo", cardNumber);
			String url = "http://www.app.example/saveBankInfo.do?";
			Logger.log("url:" + url);
			HttpUtil.post(url, params, new BindBankCardResponseHandler(this));
			break;
		}
	}
	
	/**
	 * 处理保存银行卡信息的返回结果
	 */
	static void handleSaveResult(BindBankCardActivity activity, String response) {
		// The dialog is closed before parsing, so it goes away even when the reply is not valid
		// JSON.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			JSONObject object = new JSONObject(response);
			// getInt and getString throw JSONException when a key is missing. The catch below then
			// only logs the trace, shows no message and leaves the form open.
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if (returnFlag == 1) {
				JSONObject userJson = object.getJSONObject("userInfo");
				MyApp.userInfoUpdated = true;
				// A fresh UserInfo is filled from the reply, but config1 and config2 are copied
				// from the current user, so those two values survive the swap whatever the reply
				// holds. The new object is saved before it becomes currentUser, so the stored copy
				// and the in-memory copy match. userInfoUpdated is raised for code that reads that
				// flag.
				UserInfo info = new UserInfo();
				JsonUtil.fillUserInfo(userJson, info);
				info.setConfig1(MyApp.currentUser.getConfig1());
				info.setConfig2(MyApp.currentUser.getConfig2());
				UserInfoStore.save(info);
				MyApp.currentUser = info;
				ToastUtil.show(returnMsg);
				activity.finish();
			} else {
				// Any flag other than 1, including 0 or negative values, keeps the activity open
				// and shows the server's message.
				ToastUtil.show(returnMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
