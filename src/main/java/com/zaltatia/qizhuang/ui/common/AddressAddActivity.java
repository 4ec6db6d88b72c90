/*
 * Shows a form for creating a new delivery address or editing an existing one, chosen by the
 * boolean "isAdd" intent extra. When editing, onCreate fills the fields from the AddressInfo
 * passed under "info". The save button copies the trimmed inputs into that same object, checks
 * them, and posts them to the save endpoint together with the current user's id.
 * AddressAddResponseHandler passes the reply to onSaveResponse. On success it queues
 * AddressAddFinishTask on the activity's handler, and it shows the server's message whenever the
 * reply parses.
 */
package com.zaltatia.qizhuang.ui.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.AddressInfo;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址界面
 *
 */
public class AddressAddActivity extends BaseActivity implements View.OnClickListener {

	private AddressInfo address;
	/**
	 * 点击返回键
	 */
	private ImageView backButton;
	/**
	 * 添加或者修改地址
	 */
	private TextView saveButton;

	private EditText nameInput;

	private EditText phoneInput;

	private EditText addressInput;
	
	Handler handler;
	
	private boolean isAdd;
	
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_address_add);

		handler = new AddressAddHandler(this);
		// 点击返回键
		backButton = (ImageView) findViewById(R.id.page_back_button);
		saveButton = (TextView) findViewById(R.id.address_save_btn);
		// 姓名
		nameInput = (EditText) findViewById(R.id.address_box_name_edit);
		// 电话
		phoneInput = (EditText) findViewById(R.id.address_box_phone_edit);
		// 地址
		addressInput = (EditText) findViewById(R.id.address_box_input_input);

		// The field's own value, false, is the default when the extra is absent, so a missing
		// extra means edit mode.
		isAdd = getIntent().getBooleanExtra("isAdd", isAdd);

		if (isAdd) {
			address = new AddressInfo();
		} else {
			// In edit mode the "info" extra must be present; its id is kept and is later sent as
			// ua.id.
			address = (AddressInfo) getIntent().getSerializableExtra("info");

			nameInput.setText("" + address.name);
			phoneInput.setText("" + address.phone);
			addressInput.setText("" + address.address);
		}

		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_back_button:
			onBackPressed();
			break;
		case R.id.address_save_btn:
			address.name = nameInput.getText().toString().trim();
			address.phone = phoneInput.getText().toString().trim();
			address.address = addressInput.getText().toString().trim();
			
			// Characters such as emoji are rejected before the length checks, so the user sees
			// these messages first.
			if(DialogUtil.hasInvalidXmlChar(address.name)) {
				ToastUtil.show("用户名不能包含表情图片");
				return;
			}
			
			if(DialogUtil.hasInvalidXmlChar(address.address)) {
				ToastUtil.show("地址不能包含表情图片");
				return;
			}

			// The values were trimmed above and are never null here, so in practice the checks are
			// on length. A name needs at least 2 characters, the phone exactly 11 and the address
			// at least 6.
			if (address.name == null || address.name.length() < 2) {
				ToastUtil.show("请输入正确的名称。");
				return;
			}

			if (address.phone == null || address.phone.length() != 11) {
				ToastUtil.show("请输入正确的电话号码。");
				return;
			}

			if (address.address == null || address.address.length() < 6) {
				ToastUtil.show("请输入正确的地址。");
				return;
			}
			DialogUtil.hideKeyboardOfFocus(this);
			this.progressDialog = DialogUtil.showProgressDialog(this, "");

			String url = ApiUrls.saveAddressUrl;
			RequestParams params = new RequestParams();
			params.put("ua.userInfo.id", MyApp.currentUser.getId());
			params.put("ua.name", address.name);
			params.put("ua.phone", address.phone);
			params.put("ua.address", address.address);
			// ua.id is sent only when the address already has a non-empty id, as one loaded for
			// editing would.
			if (address.id != null && address.id.length() > 0) {
				params.put("ua.id", address.id);
			}

			HttpUtil.post(url, params, new AddressAddResponseHandler(this));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * Receives the raw reply text. A reply that is not JSON, or that lacks returnFlag or
	 * returnMsg, is only logged and no message is shown.
	 */
	static void onSaveResponse(AddressAddActivity activity, String response) {
		try {
			JSONObject object = new JSONObject(response);
			int returnFlag = object.getInt("returnFlag");
			String returnMsg = object.getString("returnMsg");
			if (returnFlag == 1) {
				// On success the finish task is queued on the activity's handler. The toast below
				// is shown for both success and failure.
				activity.handler.post(new AddressAddFinishTask(activity));
			}
			ToastUtil.show(returnMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
