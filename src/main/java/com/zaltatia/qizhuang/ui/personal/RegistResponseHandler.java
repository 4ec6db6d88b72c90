/*
 * Handles the registration reply. A returnFlag of 1 stores the returned user, marks the app as
 * logged in and saves the typed password in preferences before posting SUCCESS; any other flag
 * posts FAILED. Either way the message text travels in obj, and the progress dialog is dismissed,
 * as it also is on network failure.
 */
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

    RegistResponseHandler(RegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        throwable.printStackTrace();
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        Logger.log("data:" + responseString);
        int returnFlag = 0;
        String returnMsg = "";
        JSONObject json = null;
        // An empty or unparsable body leaves the flag at 0, so it is treated as FAILED.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                json = new JSONObject(responseString);
                returnFlag = json.getInt("returnFlag");
                returnMsg = json.getString("returnMsg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Message message = fragment.handler.obtainMessage();
        if (returnFlag == 1) {
            // json is non-null here, because a flag of 1 can only come from a parsed body.
            JSONObject userJson = null;
            message.what = RegistFragment.Command.SUCCESS.ordinal();
            try {
                userJson = json.getJSONObject("userInfo");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Without a userInfo object the reply still counts as SUCCESS, but no login state,
            // user data or password is stored.
            if (userJson != null) {
                MyApp.loggedIn = true;
                UserInfo userInfo = MyApp.getCurrentUser();
                // The current user from MyApp is filled from userJson and then saved through
                // UserInfoStore.
                JsonUtil.fillUserInfo(userJson, userInfo);
                UserInfoStore.save(userInfo);
                // commit() writes the preferences synchronously, before the message is sent.
                DisplayUtil.getPrefs(fragment.getActivity()).edit().putString("pw", fragment.passwordEdit.getText().toString()).commit();
            }
        } else {
            message.what = RegistFragment.Command.FAILED.ordinal();
        }
        if (!TextUtils.isEmpty(returnMsg))
            message.obj = returnMsg;
        fragment.handler.sendMessage(message);
        // The dialog is dismissed after the message is queued, and isShowing skips a dialog that
        // is already closed.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
    }

}
