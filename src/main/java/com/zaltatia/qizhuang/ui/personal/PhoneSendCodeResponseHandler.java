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

    PhoneSendCodeResponseHandler(PhoneFragment phonefragment) {
        fragment = phonefragment;
    }

    @Override
    public final void onFailure(int i, Header headers[], String s, Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public final void onSuccess(int i, Header headers[], String s) {
        Logger.log((new StringBuilder("data:")).append(s).toString());
        int j = 0;
        String s1 = "";
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonobject = new JSONObject(s);
                j = jsonobject.getInt("returnFlag");
                s1 = jsonobject.getString("returnMsg");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        Message message = fragment.handler.obtainMessage();
        message.what = PhoneFragment.Command.SEND.ordinal();
        message.obj = s1;
        message.arg1 = j;
        fragment.handler.sendMessage(message);
    }

}
