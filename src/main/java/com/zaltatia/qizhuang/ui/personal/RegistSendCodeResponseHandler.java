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

    RegistSendCodeResponseHandler(RegistFragment registfragment) {
        fragment = registfragment;
    }

    @Override
    public final void onFailure(int i, Header headers[], String s, Throwable throwable) {
        throwable.printStackTrace();
        if (fragment.sendProgressDialog != null && fragment.sendProgressDialog.isShowing())
            fragment.sendProgressDialog.dismiss();
    }

    @Override
    public final void onSuccess(int i, Header headers[], String s) {
        Logger.log((new StringBuilder("data:")).append(s).toString());
        i = 0;
        String s1 = "";
        if (!TextUtils.isEmpty(s))
            try {
                JSONObject jsonobject = new JSONObject(s);
                i = jsonobject.getInt("returnFlag");
                s1 = jsonobject.getString("returnMsg");
            } catch (JSONException jsonexception) {
                s1 = "";
                jsonexception.printStackTrace();
            }
        if (i == 1) {
            fragment.handler.sendEmptyMessage(RegistFragment.Command.START_TIME.ordinal());
        } else {
            Message message = fragment.handler.obtainMessage();
            message.what = RegistFragment.Command.FAILED.ordinal();
            message.obj = s1;
            fragment.handler.sendMessage(message);
        }
        if (fragment.sendProgressDialog != null && fragment.sendProgressDialog.isShowing())
            fragment.sendProgressDialog.dismiss();
    }

}
