package com.zaltatia.qizhuang.ui.personal;

import android.os.Message;
import android.text.TextUtils;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.Timer;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class CodeSendHandler extends TextHttpResponseHandler {

    final ForgotPasswordFragment fragment;

    CodeSendHandler(ForgotPasswordFragment paramForgotPasswordFragment) {
        this.fragment = paramForgotPasswordFragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String paramString) {
        Logger.log("data:" + paramString);
        int i = 0;

        String returnMsg = "";

        if (!TextUtils.isEmpty(paramString))
            try {
                JSONObject jsonObject = new JSONObject(paramString);
                i = jsonObject.getInt("returnFlag");
                returnMsg = jsonObject.getString("returnMsg");
            } catch (JSONException localJSONException) {
                localJSONException.printStackTrace();
            }

        if (i == 1) {
            fragment.countdownTimer = new Timer(true);
            fragment.countdownTimer.schedule(new CountdownTask2(this), 0L, 1000L);
        } else {
            Message localMessage = fragment.countdownHandler.obtainMessage();
            localMessage.what = i;
            localMessage.obj = returnMsg;
            fragment.countdownHandler.sendMessage(localMessage);
        }
        if ((fragment.progressDialog != null) && (fragment.progressDialog.isShowing()))
            fragment.progressDialog.dismiss();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        throwable.printStackTrace();
        if ((fragment.progressDialog != null) && (fragment.progressDialog.isShowing()))
            fragment.progressDialog.dismiss();
    }
}
