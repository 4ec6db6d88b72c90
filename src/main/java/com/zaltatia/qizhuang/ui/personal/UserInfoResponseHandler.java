/*
 * Processes the JSON reply of MineFragment's refresh login. When returnFlag is 1 it builds a fresh
 * UserInfo from the userInfo object plus the top-level config1 and config2, stores it through
 * UserInfoStore and makes it MyApp.currentUser; other flags change nothing. Failures only print
 * the trace and close the fragment's progress dialog.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.UserInfoStore;

final class UserInfoResponseHandler extends JsonHttpResponseHandler {
     final MineFragment fragment;

    UserInfoResponseHandler(MineFragment fragment) {
        super();
    	this.fragment = fragment;
    }

    public final void onSuccess(int statusCode, Header[] headers, JSONObject json) {
    	Logger.log("data:" + json.toString());
        try {
            boolean result = false;
            int returnFlag = json.getInt("returnFlag");
            // The value is discarded, but a missing returnMsg still throws JSONException and skips
            // the update.
            json.getString("returnMsg");
            if(returnFlag ==1){ 
            	JSONObject userJson = json.getJSONObject("userInfo");         
                result = true;
                // Set before the remaining fields are read, so a missing config1 or config2 leaves
                // loggedIn true while currentUser keeps the old object.
                MyApp.loggedIn = result;
                UserInfo userInfo = new UserInfo();
                JsonUtil.fillUserInfo(userJson, userInfo);
                userInfo.setConfig1(json.getInt("config1"));
                userInfo.setConfig2(json.getInt("config2"));
                // Saving and assignment happen only after every field has been read, so a partly
                // filled object is never stored or published.
                UserInfoStore.save(userInfo);
                MyApp.currentUser = userInfo;
            }
        }
        catch(JSONException e)
        {
             e.printStackTrace();
        }
    }

    public final void onFailure(int statusCode, Header headers[], String data, Throwable throwable) {
        throwable.printStackTrace();
        if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
        	fragment.progressDialog.dismiss();
    }
}
