/*
 * A Timer tick that the fragment's onResume schedules every 3000 ms; it runs on the Timer's
 * thread, so it only sends message 1 to the fragment's handler, and only while bannerRunning is
 * set.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import java.util.TimerTask;

final class BannerTimerTask extends TimerTask {
    final ShangChengFragment fragment;

    BannerTimerTask(ShangChengFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final void run() {
        if (fragment.bannerRunning) fragment.handler.sendEmptyMessage(1);
    }
}
