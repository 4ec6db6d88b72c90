/*
 * A timer task that, each time it runs on the Timer's thread, sends an ADD_TIME Command ordinal to
 * BindPhoneFragment's countdownHandler, so the UI work happens on that handler's thread.
 */
package com.zaltatia.qizhuang.ui.personal;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
	final BindPhoneFragment fragment;

	CountdownTask(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		fragment.countdownHandler.sendEmptyMessage(BindPhoneFragment.Command.ADD_TIME.ordinal());
	}
}
