/*
 * Interprets the reply to a third-party id lookup. Flag 1 is a known account: it logs the current
 * user in from "userInfo", config1 and config2, saves the JSON and finishes the activity with
 * RESULT_OK. Flag 2 is an unknown account, which is handed to PictureLoadRunnable through
 * ApiUrls.runAsync for registration, leaving the dialog open for registCallback to close.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.ui.MyApp;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class QueryResponseHandler extends TextHttpResponseHandler {

    final LoginFragment fragment;

    QueryResponseHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString)
    {
        Logger.log("queryResult.data:" + responseString);
        Logger.log("pic:" + fragment.userInfo.getPicture());
        JSONObject jsonObject = null;
        String returnMsg = null;
        // With an empty body the flag stays 0 and matches neither branch, so no action is taken
        // and the dialog is left as it is.
        int returnFlag = 0;

        try {
            if (!TextUtils.isEmpty(responseString)) {
                jsonObject = new JSONObject(responseString);
                returnFlag = jsonObject.getInt("returnFlag");
                returnMsg = jsonObject.getString("returnMsg");
            }
            if (returnFlag == 1) {
                System.out.println("query");
                JSONObject userObject = jsonObject.getJSONObject("userInfo");
                // getJSONObject throws rather than returning null for a missing key, so a missing
                // "userInfo" goes to the catch, which dismisses the dialog.
                if (userObject != null) {
                    MyApp.loggedIn = true;
                    JsonUtil.fillUserInfo(userObject, MyApp.getCurrentUser());
                    MyApp.getCurrentUser().setConfig1(jsonObject.getInt("config1"));
                    MyApp.getCurrentUser().setConfig2(jsonObject.getInt("config2"));
                    // Unlike LoginResponseHandler, this saves the raw JSON through saveUserJson
                    // instead of the filled UserInfo object.
                    UserInfoStore.saveUserJson(userObject);
                    Activity activity = fragment.getActivity();
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
                ToastUtil.show(returnMsg);

                if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
                    fragment.progressDialog.dismiss();

            } else if (returnFlag == 2) {

                System.out.println("regist");

                ApiUrls.runAsync(new PictureLoadRunnable(this));
            }
        } catch (JSONException e) {
            // Any parse or missing-key error closes the dialog without showing a toast.
            e.printStackTrace();
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
                fragment.progressDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        throwable.printStackTrace();
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing())
            fragment.progressDialog.dismiss();
    }
}
