/*
 * Forwards ResultCallback results to activity.handler. onMessage sends the parsed returnFlag as
 * what and returnMsg as obj; onResult always sends what 0 with the given content.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.os.Message;
import android.text.TextUtils;

import com.zaltatia.qizhuang.callback.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class PublishCallback implements ResultCallback{

	final PublishActivity activity;
	PublishCallback(PublishActivity activity){
		this.activity = activity;
	}
	@Override
	public void onMessage(String message) {
		int result = 0;
		String resultMsg = null;
		
		// An empty or null message sends nothing, so PublishHandler is not called for it.
		if(!TextUtils.isEmpty(message)){
			try {
				JSONObject jsonObject = new JSONObject(message);
				result = jsonObject.getInt("returnFlag");
				resultMsg = jsonObject.getString("returnMsg");
			} catch (JSONException e) {
				e.printStackTrace();
				// If getInt succeeded before getString failed, result keeps the flag. For example,
				// returnFlag 1 without returnMsg sends what 1 with obj "".
				resultMsg = "";
			}
			
			Message handlerMsg = activity.handler.obtainMessage();
			// returnFlag is used directly as what, so the value 1 meets PublishHandler's success
			// check.
			handlerMsg.what = result;
			handlerMsg.obj = resultMsg;
			
			activity.handler.sendMessage(handlerMsg);
		}
	}

	@Override
	public void onResult(int result, String content) {
		Message message = activity.handler.obtainMessage();
		// The result argument is ignored; what is always 0, so the activity never finishes on this
		// path.
		message.what = 0;
		message.obj = content;
		activity.handler.sendMessage(message);
	}
	
}
