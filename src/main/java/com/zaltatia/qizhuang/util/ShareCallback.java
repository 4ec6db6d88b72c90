/*
 * Forwards each share platform outcome to DialogUtil.shareHandler as an empty message: error as
 * -1, success as 0 and cancel as 1. The handling then runs on the handler's thread.
 */
package com.zaltatia.qizhuang.util;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享回调
 */
final class ShareCallback implements PlatformActionListener {
	/**
	 * 分享错误（覆盖）
	 */
	public final void onError(Platform platform, int action, Throwable throwable) {
		DialogUtil.shareHandler.sendEmptyMessage(-1);
	}

	/**
	 * 分享成功（覆盖）
	 */
	public final void onComplete(Platform platform, int action, HashMap res) {
		DialogUtil.shareHandler.sendEmptyMessage(0);
	}

	/**
	 * 取消分享（覆盖）
	 */
	public final void onCancel(Platform platform, int action) {
		DialogUtil.shareHandler.sendEmptyMessage(1);
	}
}
