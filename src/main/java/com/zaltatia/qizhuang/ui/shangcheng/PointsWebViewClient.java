/*
 * Hides the activity's loading view when the WebView reports that a page has finished, then falls
 * back to the default client behavior; only this one callback is overridden.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// WebViewClient
final class PointsWebViewClient extends WebViewClient {
    final PointsGetActivity activity;

    PointsWebViewClient(PointsGetActivity pointsGetActivity) {
        this.activity = pointsGetActivity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        this.activity.loadingView.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }
}
