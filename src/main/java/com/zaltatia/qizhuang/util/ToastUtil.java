/*
 * Shows a short toast using the application instance as context, so no activity is needed.
 */
package com.zaltatia.qizhuang.util;

import android.widget.Toast;

import com.zaltatia.qizhuang.ui.MyApp;

/**
 * 显示Toast
 *
 */
public final class ToastUtil {
    public static void show(final String info) {
        Toast.makeText(MyApp.getInstance(), info, Toast.LENGTH_SHORT).show();
    }
}
