/*
 * Parses the bind request's JSON reply and forwards its flag and message to the phone fragment's
 * handler as a BIND command. Network failures are only printed.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Message;
import android.text.TextUtils;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class PhoneBindResponseHandler extends TextHttpResponseHandler {

    final PhoneFragment fragment;

    PhoneBindResponseHandler(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        Logger.log("data:" + responseString);
        // These defaults stay when the body is empty or not valid JSON, so the handler still gets
        // a message, with arg1 0 and no obj.
        int flag = 0;
        String msg = "";
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject json = new JSONObject(responseString);
                flag = json.getInt("returnFlag");
                msg = json.getString("returnMsg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Message message = fragment.handler.obtainMessage();
        message.what = PhoneFragment.Command.BIND.ordinal();
        message.arg1 = flag;
        // obj is set only for a non-empty message, so whatever reads it must allow null.
        if (!TextUtils.isEmpty(msg))
            message.obj = msg;
        fragment.handler.sendMessage(message);
    }

}
