/*
 * Writes info-level messages to logcat under one fixed tag.
 */
package com.zaltatia.qizhuang.util;

import android.util.Log;

/**
 * 日志输出
 */
public final class Logger {
	private static final String TAG = "QiZhuang";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}
}
