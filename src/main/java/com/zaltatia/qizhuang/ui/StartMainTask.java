/*
 * Leaves the splash screen: opens MainActivity with the forward transition, then finishes
 * FirstActivity so back does not return to it.
 */
package com.zaltatia.qizhuang.ui;

import android.content.Intent;

import com.zaltatia.qizhuang.util.DialogUtil;

final class StartMainTask implements Runnable {
	final FirstActivity activity;

	StartMainTask(FirstActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.startActivity(new Intent(activity.getBaseContext(),
				MainActivity.class));
		DialogUtil.applyForwardTransition(activity);
		activity.finish();
	}
}
