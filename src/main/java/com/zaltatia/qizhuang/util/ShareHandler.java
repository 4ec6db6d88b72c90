/*
 * Turns the share result codes from ShareCallback into toasts, and on success (0) also submits the
 * share score; other codes are ignored.
 */
package com.zaltatia.qizhuang.util;

import android.os.Handler;
import android.os.Message;

/**
 * 分享结果处理
 */
final class ShareHandler extends Handler {

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:
			ToastUtil.show("分享错误");
			break;
		case 1:
			ToastUtil.show("取消分享");
			break;
		case 0:
			ToastUtil.show("分享成功");
			DialogUtil.shareForScore();
			break;
		}
	}
}
