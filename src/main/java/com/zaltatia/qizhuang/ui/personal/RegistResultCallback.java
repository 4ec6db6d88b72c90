/*
 * Receives the outcome of the third-party registration upload started by PictureLoadRunnable.
 * onMessage parses the server reply; when returnFlag is 1 it logs the user in from "userInfo",
 * saves that JSON and finishes the activity with RESULT_OK. onResult only toasts the message it is
 * given. Both methods close the progress dialog.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.Activity;

import com.zaltatia.qizhuang.callback.ResultCallback;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.ui.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

final class RegistResultCallback implements ResultCallback {

    final LoginFragment fragment;

    RegistResultCallback(LoginFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(String result) {
        Logger.log("registResult.data:" + result);
        System.out.println(result);

        try {
            JSONObject jsonObject = new JSONObject(result);
            int returnFlag = jsonObject.getInt("returnFlag");
            // getString throws when "returnMsg" is missing, and that skips the login step below.
            jsonObject.getString("returnMsg");
            // Any flag other than 1 leaves the user logged out; the dialog is still closed.
            if (returnFlag == 1) {
                JSONObject userInfo = jsonObject.getJSONObject("userInfo");
                MyApp.loggedIn = true;
                JsonUtil.fillUserInfo(userInfo, MyApp.getCurrentUser());
                UserInfoStore.saveUserJson(userInfo);
                Activity activity = fragment.getActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached whether parsing succeeded or failed, because the catch does not return.
        if ((fragment.progressDialog != null) && (fragment.progressDialog.isShowing()))
            fragment.progressDialog.dismiss();
    }

    @Override
    public final void onResult(int code, String message) {

        ToastUtil.show(message);
        if ((fragment.progressDialog != null) && (fragment.progressDialog.isShowing()))
            fragment.progressDialog.dismiss();
    }
}
