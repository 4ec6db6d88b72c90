/*
 * Binds a referee code to the current user. onClick checks that the code is not blank, shows a
 * progress dialog, and posts the user id and code with a BindingResponseHandler built with this
 * activity. The static handleSaveResult takes the activity as a parameter and closes the dialog.
 * On success it stores the returned user in place of the cached one and finishes. Apart from the
 * single field and its endpoint, the flow matches bank-card binding.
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
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定推荐人界面
 */
public class BindingRecommendationActivity extends BaseActivity implements OnClickListener {
	
	private ImageView backButton;
	private EditText refereeCodeEdit;
	private TextView submitButton;
	
	ProgressDialog progressDialog;
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_bind_refereecode);
		
		this.backButton = (ImageView) this.findViewById(R.id.back);
		this.submitButton = (TextView) this.findViewById(R.id.btnRefereeCodeSubmit);
		this.refereeCodeEdit = (EditText) this.findViewById(R.id.etRefereeCode);

		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.btnRefereeCodeSubmit:
			// Trimmed, so whitespace alone counts as empty and brings up the prompt.
			String refereeCode = this.refereeCodeEdit.getText().toString().trim();
			if (refereeCode.length() <= 0) {
				ToastUtil.show("请输入推荐人id。");
				return;
			}
			// Kept in a field so that handleSaveResult can close it once the reply arrives.
			progressDialog = DialogUtil.showProgressDialog(this, "绑定中...", true);
			RequestParams params = new RequestParams();
			params.put("ui.id", MyApp.currentUser.getId());
			params.put("ui.refereeCode", refereeCode);
			HttpUtil.post("http://www.app.example/saveRefereeCode.do?", params, new BindingResponseHandler(this));
			break;
		}
	}
	
	/**
	 * 处理保存推荐人的返回结果
	 */
	static void handleSaveResult(BindingRecommendationActivity activity, String response) {
		// Dismissed before parsing, so it closes even when the reply is not JSON.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			JSONObject object = new JSONObject(response);
			// A missing returnFlag, returnMsg or userInfo key throws JSONException, which is only
			// logged; the screen stays open with no message.
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if (returnFlag == 1) {
				JSONObject userJson = object.getJSONObject("userInfo");
				MyApp.userInfoUpdated = true;
				// config1 and config2 are carried over from the current user rather than taken
				// from the reply. The new object is saved, becomes MyApp.currentUser and is
				// flagged through userInfoUpdated before the activity finishes.
				UserInfo info = new UserInfo();
				JsonUtil.fillUserInfo(userJson, info);
				info.setConfig1(MyApp.currentUser.getConfig1());
				info.setConfig2(MyApp.currentUser.getConfig2());
				UserInfoStore.save(info);
				MyApp.currentUser = info;
				ToastUtil.show(returnMsg);
				activity.finish();
			} else {
				ToastUtil.show(returnMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
