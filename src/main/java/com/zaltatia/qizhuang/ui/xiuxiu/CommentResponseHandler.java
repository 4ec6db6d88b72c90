/*
 * Turns a request's JSON reply into at most one message for fragment.handler, using the returnFlag
 * and returnMsg fields.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.os.Message;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends 7 on returnFlag 1, otherwise 0 with returnMsg as the tip; unparsable JSON sends nothing,
 * a failed request 0 with its own tip.
 */
final class CommentResponseHandler extends TextHttpResponseHandler{
	
	final ItemDetailFragment fragment;
	CommentResponseHandler(ItemDetailFragment fragment){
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
				// Both fields are read in one try block. A missing returnFlag skips reading
				// returnMsg, leaving the flag at 0 and the tip null. A missing returnMsg after a
				// valid flag keeps the flag.
				returnFlag = returnObj.getInt("returnFlag");
				returnMsg = returnObj.getString("returnMsg");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(returnFlag == 1){
				fragment.handler.sendEmptyMessage(7);
			}else{
				//tips of errors
				Message msg = fragment.handler.obtainMessage();
				msg.what = 0;
				// The tip may be null, for instance when returnFlag is absent.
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
		// obtainMessage(0, tip) sets what and obj in one call; the status code and response body
		// are ignored.
		fragment.handler.sendMessage(fragment.handler.obtainMessage(0, "网络连接失败"));
	}
}
