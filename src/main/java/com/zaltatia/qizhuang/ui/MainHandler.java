/*
 * Handler bound to MainActivity whose only action, on message 10, clears exitPending so the next
 * back press again needs a second press.
 */
package com.zaltatia.qizhuang.ui;

import android.os.Handler;
import android.os.Message;

import com.zaltatia.qizhuang.util.Logger;

final class MainHandler extends Handler {
	final MainActivity activity;

	MainHandler(MainActivity activity) {
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		Logger.log("MainActivity.what:" + msg.what);
		super.handleMessage(msg);
		switch (msg.what) {
		case 10:
			activity.exitPending = false;
			break;
		}
	}
}
