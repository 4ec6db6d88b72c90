/*
 * Deferred step of MainActivity.openBanner: puts the matched banner into the bannerIntent that
 * openBanner already built, starts that intent and plays the forward transition.
 */
package com.zaltatia.qizhuang.ui;

import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.DialogUtil;

final class BannerClickTask implements Runnable {
	final MainActivity activity;
	private final ShangChengInfo info;

	BannerClickTask(MainActivity activity, ShangChengInfo info) {
		this.activity = activity;
		this.info = info;

	}

	public final void run() {
		activity.bannerIntent.putExtra("info", info);
		activity.startActivity(activity.bannerIntent);
		DialogUtil.applyForwardTransition(activity);
	}
}
