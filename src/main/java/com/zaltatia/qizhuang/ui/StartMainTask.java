package com.zaltatia.qizhuang.ui;

import android.content.Intent;

import com.zaltatia.qizhuang.util.DialogUtil;

final class StartMainTask implements Runnable {
	final FirstActivity activity;

	StartMainTask(FirstActivity start) {
		activity = start;
	}

	public final void run() {
		activity.startActivity(new Intent(activity.getBaseContext(),
				MainActivity.class));
		DialogUtil.applyForwardTransition(activity);
		activity.finish();
	}
}
