/*
 * Turns a delete request's JSON reply into at most one message for fragment.handler, using the
 * returnFlag and returnMsg fields.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.os.Message;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same pattern as CommentResponseHandler, but success sends 2.
 */
final class DeleteResponseHandler extends TextHttpResponseHandler{
	
	final ItemDetailFragment fragment;
	DeleteResponseHandler(ItemDetailFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseData) {
		Logger.log("data:"+responseData);
		//解析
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
				// If returnFlag is missing, returnMsg is not read either, so the flag stays 0 and
				// the tip null.
				returnFlag = returnObj.getInt("returnFlag");
				returnMsg = returnObj.getString("returnMsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(returnFlag == 1){
				fragment.handler.sendEmptyMessage(2);
			}else{
				//tips of errors
				Message msg = fragment.handler.obtainMessage();
				msg.what = 0;
				// The tip may be null when either field is absent.
				msg.obj = returnMsg;
				fragment.handler.sendMessage(msg);
			}
		}
	}
	//执行不成功的回调方法
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseData,
			Throwable error) {
		error.printStackTrace();
		// Network failures reuse code 0 with a fixed tip instead of a server message.
		fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "网络连接失败"));
	}
}
