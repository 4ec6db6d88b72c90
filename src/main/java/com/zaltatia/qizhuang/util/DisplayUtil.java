package com.zaltatia.qizhuang.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Screen metrics and the app's preferences file "info".
 */
public final class DisplayUtil {
	private static SharedPreferences sp;

	/**
	 * The first caller's Context opens the file; later calls reuse it until release().
	 */
	public synchronized static SharedPreferences getPrefs(Context context) {
		if (sp == null)
			sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		return sp;
	}

	public synchronized static void release() {
		sp = null;
	}

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
