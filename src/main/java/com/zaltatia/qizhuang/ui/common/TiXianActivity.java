/*
 * Withdrawal screen. On creation it shows a progress dialog and posts the user id to the income
 * URL. handleIncomeResponse then stores the available balance or closes the screen. The submit
 * button parses the typed amount as a whole number and refuses it if it is above the balance.
 * Otherwise it returns the amount to the caller as the tiXianYuE extra with RESULT_OK.
 */
package com.zaltatia.qizhuang.ui.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

//提现
public class TiXianActivity extends BaseActivity implements View.OnClickListener {
    //返回
    private ImageView backButton;
    //提交
    private TextView submitButton;

    /**
     * Read by onClick, and also by handleIncomeResponse, which sets its hint and opens the
     * keyboard on it.
     */
    EditText amountInput;

    ProgressDialog progressDialog;

    /**
     * Stays 0 until the income response arrives, so before that any positive amount is refused.
     */
    int availableBalance=0;

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_tixian);

        backButton = (ImageView) findViewById(R.id.back);
        submitButton = (TextView) findViewById(R.id.submit_button);
        amountInput = (EditText) findViewById(R.id.input);

        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // TiXianAmountWatcher receives this activity and reacts to edits of the amount field.
        amountInput.addTextChangedListener(new TiXianAmountWatcher(this));

        // This dialog is closed at the start of handleIncomeResponse.
        progressDialog = DialogUtil.showProgressDialog(this, "获取可提成余额", true);

        String requestUrl = ApiUrls.USER_INCOME_URL;
        RequestParams params = new RequestParams();
        params.put("userId", MyApp.currentUser.getId());
        // The reply is delivered to TiXianResponseHandler, which is given this activity.
        HttpUtil.post(requestUrl, params, new TiXianResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.submit_button:
                String amountStr =amountInput.getText().toString();
                // Empty input stops here with a prompt, and nothing is parsed.
                if(amountStr.length()<=0){
                    ToastUtil.show("请输入提现余额");
                    break;
                }
                int amount;
                try {
                    // Whole numbers only: input such as "12.5", "abc" or "3000000000", which is
                    // beyond int range, throws and shows the over-balance message.
                    amount = Integer.parseInt(amountStr);
                } catch (NumberFormatException e) {
                    ToastUtil.show("提现的金额不能超出可用余额："+availableBalance+"元");
                    return;
                }
                // Example: with a balance of 100, an input of 150 is refused, while 100 passes
                // because equality is allowed.
                if(amount>availableBalance){
                    ToastUtil.show("提现的金额不能超出可用余额："+availableBalance+"元");
                    return;
                }
                Intent intent = new Intent();
                // Stored as an int under "tiXianYuE", so the caller must read it with that key.
                intent.putExtra("tiXianYuE", amount);
                this.setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    //处理可提现余额的返回数据
    static void handleIncomeResponse(TiXianActivity activity, String response) {
        // Dismissed first, so the dialog closes whatever the response holds, including malformed
        // JSON.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        try {
            JSONObject object = new JSONObject(response);
            // returnFlag 1 means userIncome is present; any other flag shows returnMsg in a toast
            // and closes the screen.
            if (object.getInt("returnFlag") == 1) {
                activity.availableBalance = object.getInt("userIncome");
                // With nothing to withdraw the screen closes; otherwise the keyboard opens on the
                // input and the hint states the balance.
                if (activity.availableBalance > 0) {
                    DialogUtil.showKeyboard(activity, activity.amountInput);
                    activity.amountInput.setHint("您目前可用的提现余额为" + activity.availableBalance + "元");
                } else {
                    ToastUtil.show("可用的提现余额不足");
                    activity.finish();
                }
            } else {
                ToastUtil.show(object.getString("returnMsg"));
                activity.finish();
            }
        } catch (JSONException e) {
            // A parse error leaves the screen open with availableBalance unchanged, which is 0 if
            // no earlier response set it.
            e.printStackTrace();
        }
    }

}
