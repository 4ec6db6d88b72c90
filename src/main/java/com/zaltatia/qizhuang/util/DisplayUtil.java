package com.zaltatia.qizhuang.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatia.qizhuang.tools.ConfigPhone;

/**
 * Screen metrics and the app's preferences file "info".
 */
public final class DisplayUtil {

	/**
	 * The file as ConfigPhone keeps it: the first caller's Context opens it until release().
	 */
	public static SharedPreferences getPrefs(Context context) {
		return ConfigPhone.getSp(context);
	}

	/**
	 * Drops the file ConfigPhone holds, so the next getPrefs opens it again with that caller's
	 * Context.
	 */
	public static void release() {
		ConfigPhone.destroy();
	}

	/**
	 * Pixels per dp: at 1.5, 10 dp draws as 15 pixels.
	 */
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
