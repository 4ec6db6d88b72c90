package com.zaltatia.qizhuang.util;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * @desc 积分回调
 */
final class ScoreResponseHandler extends TextHttpResponseHandler {
	/**
	 * 提交积分类型(1-分享,2-评论)
	 */
	private final int scoreType;

	/**
	 * @param type
	 */
	ScoreResponseHandler(int type) {
		this.scoreType = type;
	}

	/**
	 * 提交积分成功
	 * 
	 * @param statusCode
	 * @param headers
	 * @param response
	 */
	public final void onSuccess(int statusCode, Header[] headers, String response) {
		Logger.log(response);
		// Parsing, saving and the toast run on shareHandler's thread.
		DialogUtil.shareHandler.post(new ScoreResultRunnable(this, response, scoreType));
	}

	/**
	 * 提交积分失败
	 * 
	 * @param statusCode
	 * @param headers
	 * @param response
	 * @param e
	 */
	@Override
	public final void onFailure(int statusCode, Header[] headers, String response, Throwable e) {
		// A failed request is only logged: no score changes and nothing is shown.
		e.printStackTrace();
	}
}
