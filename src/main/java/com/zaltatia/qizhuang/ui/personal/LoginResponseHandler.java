/*
 * Processes the reply to a phone and password login. When returnFlag is 1, it marks the app logged
 * in, fills and saves the current user, sets a JPush alias from the phone, stores the password and
 * remember flag, and finishes the activity with RESULT_OK. The server message is toasted whenever
 * parsing succeeds, and the progress dialog closes in every case.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.Activity;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginResponseHandler extends TextHttpResponseHandler {

    final LoginFragment loginFragment;

    LoginResponseHandler(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        // With an empty body these defaults stay, so the login is skipped and an empty message is
        // toasted.
        int returnFlag = 0;

        String returnMsg = "";
        JSONObject jsonObject = null;

        try {
            if (!TextUtils.isEmpty(responseString)) {
                jsonObject = new JSONObject(responseString);
                returnFlag = jsonObject.getInt("returnFlag");
                returnMsg = jsonObject.getString("returnMsg");
            }
            // jsonObject is non-null here, because returnFlag can only become 1 after the body is
            // parsed.
            if (returnFlag == 1) {
                JSONObject userObject = jsonObject.getJSONObject("userInfo");
                MyApp.loggedIn = true;
                UserInfo user = MyApp.getCurrentUser();
                // The shared current-user object is filled in place and completed with config1 and
                // config2 before UserInfoStore.save persists it.
                JsonUtil.fillUserInfo(userObject, user);
                user.setConfig1(jsonObject.getInt("config1"));
                user.setConfig2(jsonObject.getInt("config2"));
                UserInfoStore.save(user);

                String phone = MyApp.getCurrentUser().getPhone().trim();
                // The phone is trimmed first, so an empty or all-blank phone sets no alias.
                if (phone.length() > 0) {
                    JPushInterface.setAlias(loginFragment.getActivity(), phone, null);
                }

                // Only the "pw" and "remember" keys are written here; onCreateView reads them back
                // to prefill the form.
                DisplayUtil.getPrefs(loginFragment.getActivity()).edit().putString("pw", loginFragment.password).putBoolean("remember", loginFragment.rememberBox.isChecked()).commit();

                Activity activity = loginFragment.getActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            // Runs for every parsed flag, so a rejected login also shows the server's reason.
            ToastUtil.show(returnMsg);
        } catch (JSONException e) {
            // A missing key in the reply ends the remaining steps early, but control still reaches
            // the dialog dismissal below.
            e.printStackTrace();
        }

        if ((loginFragment.progressDialog != null) && (loginFragment.progressDialog.isShowing()))
            loginFragment.progressDialog.dismiss();
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        throwable.printStackTrace();
        if ((loginFragment.progressDialog != null) && (loginFragment.progressDialog.isShowing()))
            loginFragment.progressDialog.dismiss();
    }
}
