/*
 * Click listener for the update dialog's positive button. It keeps the context and url given at
 * construction and opens the url through DialogUtil.openUrl, whichever button fired.
 */
package com.zaltatia.qizhuang.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 监听器
 * 
 */
final class UpdateDialogListener implements android.content.DialogInterface.OnClickListener {
	/**
	 * 上下文
	 */
	private final Context context;
	/**
	 * 升级链接
	 */
	private final String url;

	/**
	 * @param context
	 * @param url
	 */
	UpdateDialogListener(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DialogUtil.openUrl(context, url);
	}
}
