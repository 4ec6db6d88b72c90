/*
 * Handles the reply to the forgot-password screen's send-code request. When returnFlag is 1 it
 * starts a one-second countdown timer on the fragment; otherwise it forwards the flag and server
 * message to the fragment's countdownHandler. Success and failure both close the progress dialog.
 */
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

    CodeSendHandler(ForgotPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        // These defaults hold when the body is empty or is not valid JSON, so such replies take
        // the else branch as message 0 with empty text.
        int returnFlag = 0;

        String returnMsg = "";

        if (!TextUtils.isEmpty(responseString))
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                returnFlag = jsonObject.getInt("returnFlag");
                returnMsg = jsonObject.getString("returnMsg");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        if (returnFlag == 1) {
            // A daemon Timer does not keep the process alive; the task fires at once and then
            // every 1000 ms.
            fragment.countdownTimer = new Timer(true);
            fragment.countdownTimer.schedule(new ForgotPasswordCountdownTask(this), 0L, 1000L);
        } else {
            Message msg = fragment.countdownHandler.obtainMessage();
            msg.what = returnFlag;
            msg.obj = returnMsg;
            fragment.countdownHandler.sendMessage(msg);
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
