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

    PhoneBindResponseHandler(PhoneFragment phonefragment) {
        fragment = phonefragment;
    }

    @Override
    public final void onFailure(int i, Header headers[], String s, Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public final void onSuccess(int i, Header headers[], String s) {
        Logger.log((new StringBuilder("data:")).append(s).toString());
        int flag = 0;
        String msg = "";
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject jsonobject = new JSONObject(s);
                flag = jsonobject.getInt("returnFlag");
                msg = jsonobject.getString("returnMsg");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        Message message = fragment.handler.obtainMessage();
        message.what = PhoneFragment.Command.BIND.ordinal();
        message.arg1 = flag;
        if (!TextUtils.isEmpty(msg))
            message.obj = msg;
        fragment.handler.sendMessage(message);
    }

}
