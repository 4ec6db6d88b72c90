/*
 * Shows a short toast with the given text, using the context that MyApp.getInstance() returns.
 */
package com.zaltatia.qizhuang.tools;

import android.widget.Toast;

import com.zaltatia.qizhuang.ui.MyApp;

public class ToastUtils {
	public static void showMsg(String message) {
		Toast.makeText(MyApp.getInstance(), message, Toast.LENGTH_SHORT).show();
	}
}
