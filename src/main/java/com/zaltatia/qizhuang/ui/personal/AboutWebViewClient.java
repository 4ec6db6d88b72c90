/*
 * Hides the about screen's progress bar once the web view finishes loading a page, then lets the
 * base client finish its normal handling.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AboutWebViewClient extends WebViewClient {

	final AboutActivity activity;

	AboutWebViewClient(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
		super.onPageFinished(view, url);
	}
}
