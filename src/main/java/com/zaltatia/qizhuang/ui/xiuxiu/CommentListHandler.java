/*
 * Handles the comment-list reply. When returnFlag is 1 it replaces tempList with the parent
 * comments and their children in one flat list, sorts that list by coltime, and adds the praisers'
 * pictures to fragment.praisers. Each call ends by sending one message to fragment.handler. It
 * carries what 3 on success and 4 when returnFlag isn't 1 or the request fails. A body that isn't
 * JSON still sends the message with its default what of 0. Both lists are changed before the
 * message is sent.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import android.os.Message;

import com.zaltatia.qizhuang.model.CommentVo;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.util.JsonUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CommentListHandler extends TextHttpResponseHandler{
	final ItemDetailFragment fragment;
	CommentListHandler(ItemDetailFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseData) {
		Logger.log("data:"+responseData);
		//解析
		JSONObject returnObj = null;
		// The message is obtained up front so every path below sends exactly one, even when
		// parsing fails.
		Message msg = fragment.handler.obtainMessage();
		try {
			returnObj = new JSONObject(responseData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(returnObj != null){
			int returnFlag = 0;
			JSONArray data = null;
			try {
				// A missing or non-integer returnFlag leaves 0, which takes the else branch.
				returnFlag = returnObj.getInt("returnFlag");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(returnFlag == 1){
				msg.what = 3;
				try {
					//父评论
					data = new JSONArray(returnObj.getString("dataComment"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// tempList is rebuilt from any comment array, so an empty reply empties it.
				if(data != null){
					//清空
					fragment.tempList.clear();
					// Parents go in first and their children are appended after them, so each
					// reply becomes its own row. The sort below then fixes the final order.
					List<CommentVo> list = JsonUtil.parseList(data, CommentVo.class);
					//添加父评论数据
					fragment.tempList.addAll(list);
					
					//子评论
					for(int i=0; i<data.length(); i++){
						JSONArray children = null;
						try {
							// An entry without a children array throws here, which skips only that
							// entry's replies.
							children = data.getJSONObject(i).getJSONArray("children");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if(children != null && children.length() > 0){
							List<CommentVo> childList = JsonUtil.parseList(children, CommentVo.class);
							//添加子评论数据
							fragment.tempList.addAll(childList);
							System.out.println("children:"+childList.size());
						}
					}
					
					//排序
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// The list sorts ascending, earliest first. Collections.sort is stable, so
					// comments with equal times keep their insertion order.
					Collections.sort(fragment.tempList, new CommentTimeComparator(this, simpleDateFormat));
				}
				//赞
				JSONObject praiserArray = null;
				try {
					// Praise data is read even when dataComment was missing, because this step
					// sits outside the data null check.
					praiserArray = returnObj.getJSONObject("dataPraise");//obtain praise data
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(praiserArray != null){
					// dataPraise is an object keyed element0, element1 and so on. The first
					// missing key, or an entry without userInfo, throws and ends the loop, so a
					// gap at element2 hides element3 and every later key.
					int i = 0;
					while(true){
						StringBuilder keySb = new StringBuilder().append("element").append(i);
						i++;
						UserInfo userInfo = null;
						try {
							userInfo = JsonUtil.parse(praiserArray.getJSONObject(keySb.toString()).getJSONObject("userInfo"), UserInfo.class);
						} catch (JSONException e) {
							e.printStackTrace();
							break;
						}
						
						if(userInfo != null){
							//收集赞的头像
							if(!fragment.praisers.contains(userInfo.getPicture())){
								fragment.praisers.add(userInfo.getPicture());
							}
						}
					}
				}
				
			}else{
				msg.what = 4;
				msg.obj = null;
			}
		}
		fragment.handler.sendMessage(msg);
	}
	//执行不成功的回调方法
	@Override
	public void onFailure(int statusCode, Header[] headers, String responseData,
			Throwable error) {
		// No payload is sent, and the code is the same 4 as a returnFlag failure.
		fragment.handler.sendEmptyMessage(4);
	}
}
