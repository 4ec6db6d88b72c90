// Stand-in for the Umeng analytics SDK (com.umeng.analytics.AnalyticsConfig): records nothing.
package com.umeng.analytics;

public final class AnalyticsConfig {

	private AnalyticsConfig() {
	}

	public static void enableEncrypt(boolean enable) {
	}
}
