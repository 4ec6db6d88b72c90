package com.zaltatia.qizhuang.ui.common;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Hides the loading bar when a page finishes, for every page loaded.
 */
final class TouPiaoInfoWebViewClient extends WebViewClient {
    final TouPiaoInfoActivity activity;

    TouPiaoInfoWebViewClient(TouPiaoInfoActivity touPiaoInfoActivity) {
        activity = touPiaoInfoActivity;
    }

    public final void onPageFinished(WebView webview, String s) {
        activity.loadingBar.setVisibility(View.GONE);
        super.onPageFinished(webview, s);
    }
}
