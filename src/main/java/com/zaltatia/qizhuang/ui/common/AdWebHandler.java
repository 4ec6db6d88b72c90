/*
 * Handler tied to the ad web activity; handleMessage passes each message to the base Handler, and
 * its switch acts on no message code.
 */
package com.zaltatia.qizhuang.ui.common;

import android.os.Handler;
import android.os.Message;

//广告网页的消息处理
final class AdWebHandler extends Handler {

	final AdWebActivity activity;

	AdWebHandler(AdWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {}
	}

}
