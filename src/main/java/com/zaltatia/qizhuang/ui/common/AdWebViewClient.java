package com.zaltatia.qizhuang.ui.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;

/**
 * Keeps all navigation inside this WebView and sends tel: links to the dialer.
 */
final class AdWebViewClient extends WebViewClient {
    final AdWebActivity activity;

    AdWebViewClient(AdWebActivity adwebactivity) {
        activity = adwebactivity;
    }

    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        Logger.log(new StringBuilder("shouldOverrideUrlLoading.url:").append(s).toString());
        // Phone links are handed off and never loaded as pages.
        if (s.startsWith("tel:")) {
            DialogUtil.callPhone(activity, s);
            return true;
        }
        // Other links are loaded here and true is returned, so the browser app is never opened.
        webview.loadUrl(s);
        return true;
    }

    public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        Logger.log(new StringBuilder("onPageStarted...................url:").append(s).toString());
        super.onPageStarted(webview, s, bitmap);
    }

    /**
     * The progress dialog closes after any page finishes, including redirects.
     */
    public final void onPageFinished(WebView webview, String s) {
        Logger.log(new StringBuilder("onPageFinished..................url:").append(s).toString());
        super.onPageFinished(webview, s);

        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
