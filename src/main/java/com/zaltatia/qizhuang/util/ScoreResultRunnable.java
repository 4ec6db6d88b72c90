/*
 * Runs on shareHandler's thread to apply the JSON reply to a score submission. When returnFlag is
 * 1, it copies the totals into the current user, saves the user and shows a toast. The toast
 * wording follows the score type: 1 for share, anything else for comment.
 */
package com.zaltatia.qizhuang.util;

import com.zaltatia.qizhuang.ui.MyApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析积分提交结果
 * 
 */
final class ScoreResultRunnable implements Runnable {
	final ScoreResponseHandler scoreHandler;
	/**
	 * 提交结果
	 */
	private final String response;
	/**
	 * 提交积分类型(1-分享,2-评论)
	 */
	private final int scoreType;

	/**
	 * @param handler
	 * @param response
	 * @param type
	 */
	ScoreResultRunnable(ScoreResponseHandler handler, String response, int type) {
		this.scoreHandler = handler;
		this.response = response;
		this.scoreType = type;
	}

	/**
	 * 解析积分提交结果
	 */
	public final void run() {
		try {
			// A malformed reply or any missing key, including returnMsg, throws JSONException,
			// which is only logged. All four numbers are read before the user is touched, so a
			// partial reply changes nothing.
			JSONObject json = new JSONObject(response);
			int returnFlag = json.getInt("returnFlag");
			String returnMsg = json.getString("returnMsg");
			if (returnFlag == 1) {
				int score = json.getInt("score");
				int allScore = json.getInt("allScore");
				int usedScore = json.getInt("usedScore");
				int validScore = json.getInt("validScore");
				MyApp.currentUser.setAllScore(String.valueOf(allScore));
				MyApp.currentUser.setValidScore(String.valueOf(validScore));
				UserInfoStore.save(MyApp.currentUser);
				if (scoreType == 1) {
					ToastUtil.show(  "分享成功  +" + score + "积分");
				} else {
					ToastUtil.show( "评论成功  +" + score + "积分");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
