/*
 * Handles the reply of the version check started from MineFragment's version row. A failure closes
 * the dialog and toasts the status code. A success is acted on only while the fragment's progress
 * dialog is still open, which it then closes. returnFlag 1 reports the app is current, 2 opens the
 * update dialog with appPath, and 0 or any other value shows returnMsg.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;

final class VersionCheckResponseHandler extends TextHttpResponseHandler {
	
	final MineFragment fragment;

    VersionCheckResponseHandler(MineFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final void onFailure(int statusCode, Header headers[], String data, Throwable throwable) {
        if(fragment.progressDialog != null && fragment.progressDialog.isShowing())
        	fragment.progressDialog.dismiss();
        throwable.printStackTrace();
        // The status code follows a fixed prefix; for example, a 404 reply shows the prefix then
        // 404.
        ToastUtil.show("\u5931\u8D25:" + statusCode);
    }

    public final void onSuccess(int statusCode, Header headers[], String data) {
        Logger.log("data:" + data);
        // the result is only handled while the progress dialog is still open
        if(fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            // Closing the dialog here means a later reply for the same check is ignored.
            fragment.progressDialog.dismiss();
            try
            {
                // Malformed JSON, or a missing returnFlag or returnMsg, only prints the trace, and
                // no toast appears since the dialog is already gone.
                JSONObject json = new JSONObject(data);
                int returnFlag = json.getInt("returnFlag");
                String returnMsg = json.getString("returnMsg");
                if(returnFlag == 0)
                {
                    ToastUtil.show(returnMsg);
                } else
                if(returnFlag == 1)
                {
                    ToastUtil.show("\u5DF2\u7ECF\u662F\u6700\u65B0\u7248\u672C");
                } else
                if(returnFlag == 2)
                {
                    // The value is unused, but a missing version throws JSONException and skips
                    // the update dialog.
                    json.getString("version");
                    String appPath = json.getString("appPath");
                    DialogUtil.showUpdateDialog(fragment.getActivity(), appPath);
                } else
                {
                    ToastUtil.show(returnMsg);
                }
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }
        }
    }
}
