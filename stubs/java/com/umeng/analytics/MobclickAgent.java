// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): records nothing.
package com.umeng.analytics;

public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void openActivityDurationTrack(boolean track) {
	}
}
