/*
 * Hides the activity's loading bar each time a page finishes loading in the WebView. URL handling
 * and the other callbacks keep WebViewClient's default behaviour.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class TouPiaoInfoWebViewClient extends WebViewClient {
    final TouPiaoInfoActivity activity;

    TouPiaoInfoWebViewClient(TouPiaoInfoActivity activity) {
        this.activity = activity;
    }

    public final void onPageFinished(WebView view, String url) {
        activity.loadingBar.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
}
