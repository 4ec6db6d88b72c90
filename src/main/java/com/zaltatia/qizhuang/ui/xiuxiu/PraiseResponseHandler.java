/*
 * Turns a praise request's reply into exactly one message for fragment.handler, using returnFlag
 * and returnMsg. On success it attaches the current user's picture.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.os.Message;

import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the praise response and posts one message to the fragment handler: 5 with the
 * current user's picture on returnFlag 1, otherwise 6.
 */
final class PraiseResponseHandler extends TextHttpResponseHandler{
	final ItemDetailFragment fragment;
	PraiseResponseHandler(ItemDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseData) {
		Logger.log("data:"+responseData);
		//解析
		Message msg = fragment.handler.obtainMessage();
		// what defaults to 6, so an unparsable body still sends 6, with a null obj.
		msg.what = 6;
		JSONObject returnObj = null;
		try {
			returnObj = new JSONObject(responseData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(returnObj != null){
			int returnFlag = 0;
			String returnMsg = null;
			try {
				returnFlag = returnObj.getInt("returnFlag");
				returnMsg = returnObj.getString("returnMsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(returnFlag == 1){
				msg.what = 5;
				UserInfo user = MyApp.currentUser;
				// Reads MyApp.currentUser, which must be set when this reply arrives.
				msg.obj = user.getPicture();
			}else{
				// The tip is null if returnFlag or returnMsg was missing.
				msg.obj = returnMsg;
			}
		}
		fragment.handler.sendMessage(msg);
	}
	//执行不成功的回调方法
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseData,
			Throwable error) {
		error.printStackTrace();
		// Failure uses code 6 with a fixed tip, not 0 as the comment and delete handlers do.
		fragment.handler.sendMessage(fragment.handler.obtainMessage(6, "网络连接失败"));
	}
}
