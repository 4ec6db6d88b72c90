/*
 * Collects device display facts and storage paths in static fields for the rest of the app. init
 * takes a running Activity and records orientation, status-bar height, screen width and height in
 * pixels, density and navigation-bar height. initData refreshes only orientation, status height,
 * width and height, so density and navigationHeight keep the values the last init set. getSp hands
 * out one cached SharedPreferences named "info", and destroy drops it.
 */
package com.zaltatia.qizhuang.tools;

import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.DisplayMetrics;

public class ConfigPhone {

	public static final String myFolder = "QiZhuang";
	/**
	 * Built once at class load from the external storage root; every other directory constant
	 * hangs off it, for example .../QiZhuang/image/small.
	 */
	public static final String ROOT_DIRECTORY =
			Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + myFolder;

	public static final String CACHE_ROOT_DIRECTORY = ROOT_DIRECTORY + "/cache";
	public static final String APK_ROOT_DIRECTORY = ROOT_DIRECTORY + "/apk";
	public static final String IMAGE_ROOT_DIRECTORY = ROOT_DIRECTORY + "/image";
	public static final String SMALL_IMAGE_ROOT_DIRECTORY = IMAGE_ROOT_DIRECTORY + "/small";
	public static final String BIG_IMAGE_ROOT_DIRECTORY = IMAGE_ROOT_DIRECTORY + "/big";
	public static final String FIRST_IMAGE_ROOT_DIRECTORY = IMAGE_ROOT_DIRECTORY + "/first";
	public static final String IMAGE_SUFFIX = ".qz";

	public static int orientation; // 1:竖屏 2:横屏

	public static int statusHeight;
	public static int navigationHeight;
	/**
	 * Last known network state; ImageLoad reads and sets it so its no-network toast shows once per
	 * loss of connection.
	 */
	public static boolean isNetworks = false;
	private static SharedPreferences sp;

	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * Assumed to be 2 until init replaces it with the real density.
	 */
	public static float density = 2f;

	public static void init(Activity activity) {
		orientation = activity.getResources().getConfiguration().orientation;
		statusHeight = DialogUtil.getStatusHeight(activity);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		navigationHeight = 0;

		int rid = activity.getResources().getIdentifier("navigation_bar_height",
				"dimen", "android");
		// The navigation-bar height counts only when the platform defines that dimension and its
		// show-navigation-bar flag is true; otherwise navigationHeight stays 0.
		if (rid > 0) {

			int resourceId = activity.getResources().getIdentifier(
					"config_showNavigationBar", "bool", "android");

			boolean showNavigationBar = activity.getResources().getBoolean(resourceId);

			Logger.log("isTrue:" + showNavigationBar);

			if (showNavigationBar) {
				navigationHeight = activity.getResources()
						.getDimensionPixelSize(rid);
			}
		}

		Logger.log("daohanglan:" + navigationHeight);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		density = dm.density;

		Logger.log("ConfigPhone.init:" + screenWidth + "  :" + screenHeight
				+ "  :" + statusHeight + "  :" + density);
	}

	public static void initData(Activity activity) {
		orientation = activity.getResources().getConfiguration().orientation;
		statusHeight = DialogUtil.getStatusHeight(activity);
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		Logger.log("ConfigPhone.initData:" + screenWidth + "  :"
				+ screenHeight + "  :" + statusHeight + "  :" + density);
	}

	/**
	 * Built from the first caller's Context and reused afterwards; synchronized, so concurrent
	 * first calls create one instance.
	 */
	public synchronized static SharedPreferences getSp(Context context) {
		if (sp == null)
			sp = context.getSharedPreferences("info", Context.MODE_PRIVATE);
		return sp;
	}

	/**
	 * After this, the next getSp call fetches the preferences again.
	 */
	public synchronized static void destroy() {

		sp = null;
	}
}
