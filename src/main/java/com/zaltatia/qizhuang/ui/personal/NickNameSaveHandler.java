/*
 * Handles the response to the nickname save request sent by NickNameFragment, reading the
 * fragment's user and progressDialog fields directly.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class NickNameSaveHandler extends TextHttpResponseHandler {
    final NickNameFragment fragment;

    NickNameSaveHandler(NickNameFragment fragment) {
        this.fragment = fragment;
    }

    public final void onSuccess(int statusCode, Header headers[],
                                String responseString) {
        Logger.log("data:" + responseString);

            String msg = "";
            try {
                JSONObject json = new JSONObject(responseString);
                int returnFlag = json.getInt("returnFlag");
                msg = json.getString("returnMsg");
                // A returnFlag of 1 means success: the nickname from the server's userInfo is
                // stored and the screen closes if the fragment is still attached.
                if (returnFlag == 1) {
                    UserInfo userInfo = JsonUtil
                            .parse(json.getJSONObject("userInfo"),
                                    UserInfo.class);
                    fragment.user.setNickName(userInfo
                            .getNickName());
                    if (fragment.getActivity() != null) {
                        fragment.getActivity().onBackPressed();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Shown whatever the flag, after the try block. If the JSON failed before returnMsg
            // was read, msg is still empty.
            ToastUtil.show(msg);
        if ((fragment.progressDialog != null) && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }

    public final void onFailure(int statusCode, Header headers[],
                                String responseString, Throwable throwable) {
        // On failure the dialog is closed but no message is shown.
        if ((fragment.progressDialog != null) && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
    }
}
