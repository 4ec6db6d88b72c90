/*
 * WebViewClient for the product detail page that closes the activity's progress dialog once a page
 * finishes loading.
 */
package com.zaltatia.qizhuang.ui.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltatia.qizhuang.util.Logger;

//显示商品详情
final class ShangPinInfoWebViewClient extends WebViewClient {

	final ShangPinInfoActivity activity;

	ShangPinInfoWebViewClient(ShangPinInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Logger.log("onPageFinished..................");
		// This runs for each finished page, and the checks make later calls harmless once the
		// dialog is gone.
		if (activity.progressDialog != null
				&& activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		super.onPageFinished(view, url);
	}
}
