/*
 * Handles the version check MainActivity sends at startup: it parses the JSON reply and, for
 * returnFlag 2, shows the update dialog with appPath. Other flags do nothing, and parse errors and
 * failures are only printed.
 */
package com.zaltatia.qizhuang.ui;

import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckHandler extends TextHttpResponseHandler {
	final MainActivity activity;

	VersionCheckHandler(MainActivity activity) {

		this.activity = activity;
	}

	public final void onSuccess(int statusCode, Header headers[],
			String responseString) {
		Logger.log("data:" + responseString);
		try {
			JSONObject json = new JSONObject(responseString);
			int returnFlag = json.getInt("returnFlag");
			// These values are unused, but returnMsg and version must be present, or a
			// JSONException ends the handling.
			json.getString("returnMsg");
			// 2: offer the update from appPath while the activity is alive
			if (returnFlag == 2) {
				json.getString("version");
				String appPath = json.getString("appPath");
				if (!activity.destroyed) {
					DialogUtil.showUpdateDialog(activity, appPath);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void onFailure(int statusCode, Header headers[],
			String responseString, Throwable throwable) {
		throwable.printStackTrace();
	}
}
