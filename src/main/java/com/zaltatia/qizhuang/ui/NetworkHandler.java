package com.zaltatia.qizhuang.ui;

import android.os.Handler;
import android.os.Message;

final class NetworkHandler extends Handler {

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
