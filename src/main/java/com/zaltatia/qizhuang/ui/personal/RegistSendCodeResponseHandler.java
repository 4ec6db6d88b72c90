/*
 * Handles the send-verification-code reply: returnFlag 1 posts START_TIME so the fragment starts
 * its countdown, and anything else posts FAILED with the server message. The send progress dialog
 * is dismissed on both success and failure.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Message;
import android.text.TextUtils;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class RegistSendCodeResponseHandler extends TextHttpResponseHandler {

    final RegistFragment fragment;

    RegistSendCodeResponseHandler(RegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        throwable.printStackTrace();
        if (fragment.sendProgressDialog != null && fragment.sendProgressDialog.isShowing())
            fragment.sendProgressDialog.dismiss();
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        Logger.log("data:" + responseString);
        int returnFlag = 0;
        String returnMsg = "";
        // This if has no braces, so its body is the whole try/catch below.
        if (!TextUtils.isEmpty(responseString))
            try {
                JSONObject json = new JSONObject(responseString);
                returnFlag = json.getInt("returnFlag");
                returnMsg = json.getString("returnMsg");
            } catch (JSONException e) {
                // A parse failure clears returnMsg. If returnFlag had already been read as 1
                // before the failure, the countdown still starts.
                returnMsg = "";
                e.printStackTrace();
            }
        if (returnFlag == 1) {
            fragment.handler.sendEmptyMessage(RegistFragment.Command.START_TIME.ordinal());
        } else {
            Message message = fragment.handler.obtainMessage();
            message.what = RegistFragment.Command.FAILED.ordinal();
            // obj is always set here, to "" when no message came back.
            message.obj = returnMsg;
            fragment.handler.sendMessage(message);
        }
        if (fragment.sendProgressDialog != null && fragment.sendProgressDialog.isShowing())
            fragment.sendProgressDialog.dismiss();
    }

}
