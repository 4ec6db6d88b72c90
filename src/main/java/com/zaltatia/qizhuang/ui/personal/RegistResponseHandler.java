package com.zaltatia.qizhuang.ui.personal;

import android.os.Message;
import android.text.TextUtils;

import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class RegistResponseHandler extends TextHttpResponseHandler {

    final RegistFragment fragment;

    RegistResponseHandler(RegistFragment registfragment) {
        fragment = registfragment;
    }

    @Override
    public final void onFailure(int i, Header headers[], String s, Throwable throwable) {
        throwable.printStackTrace();
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(int i, Header headers[], String s) {
        Logger.log((new StringBuilder("data:")).append(s).toString());
        int j = 0;
        String s1 = "";
        JSONObject jsonobject = null;
        if (!TextUtils.isEmpty(s)) {
            try {
                jsonobject = new JSONObject(s);
                j = jsonobject.getInt("returnFlag");
                s1 = jsonobject.getString("returnMsg");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
        }
        Message message = fragment.handler.obtainMessage();
        if (j == 1) {
            JSONObject userjson = null;
            message.what = RegistFragment.Command.SUCCESS.ordinal();
            try {
                userjson = jsonobject.getJSONObject("userInfo");
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            if (userjson != null) {
                MyApp.loggedIn = true;
                UserInfo userinfo = MyApp.getCurrentUser();
                JsonUtil.fillUserInfo(userjson, userinfo);
                UserInfoStore.save(userinfo);
                DisplayUtil.getPrefs(fragment.getActivity()).edit().putString("pw", fragment.passwordEdit.getText().toString()).commit();
            }
        } else {
            message.what = RegistFragment.Command.FAILED.ordinal();
        }
        if (!TextUtils.isEmpty(s1))
            message.obj = s1;
        fragment.handler.sendMessage(message);
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
    }

}
