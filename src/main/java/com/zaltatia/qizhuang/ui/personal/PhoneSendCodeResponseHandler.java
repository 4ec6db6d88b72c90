/*
 * Sends the send-code reply to the phone fragment's handler as a SEND command, with returnFlag in
 * arg1 and returnMsg in obj. Network failures are only printed.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Message;
import android.text.TextUtils;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneSendCodeResponseHandler extends TextHttpResponseHandler {

    final PhoneFragment fragment;

    PhoneSendCodeResponseHandler(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        Logger.log("data:" + responseString);
        // An empty or unparsable body leaves flag 0 and message "", and a message is still sent.
        int returnFlag = 0;
        String returnMsg = "";
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject json = new JSONObject(responseString);
                returnFlag = json.getInt("returnFlag");
                returnMsg = json.getString("returnMsg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Message message = fragment.handler.obtainMessage();
        message.what = PhoneFragment.Command.SEND.ordinal();
        // Unlike the bind handler, obj is always set here, to "" when nothing was parsed.
        message.obj = returnMsg;
        message.arg1 = returnFlag;
        fragment.handler.sendMessage(message);
    }

}
