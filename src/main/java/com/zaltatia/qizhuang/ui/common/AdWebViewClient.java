/*
 * Routes navigation inside the ad WebView: tel: links go to the phone-call helper, and any other
 * link is loaded back into the same WebView. Once a page finishes loading, the activity's progress
 * dialog is dismissed.
 */
package com.zaltatia.qizhuang.ui.common;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;

final class AdWebViewClient extends WebViewClient {
    final AdWebActivity activity;

    AdWebViewClient(AdWebActivity activity) {
        this.activity = activity;
    }

    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("shouldOverrideUrlLoading.url:" + url);
        // Both branches return true, so the WebView never passes a URL on by itself; loadUrl below
        // keeps every non-tel link in this view.
        if (url.startsWith("tel:")) {
            DialogUtil.callPhone(activity, url);
            return true;
        }
        view.loadUrl(url);
        return true;
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.log("onPageStarted...................url:" + url);
        super.onPageStarted(view, url, favicon);
    }

    public final void onPageFinished(WebView view, String url) {
        Logger.log("onPageFinished..................url:" + url);
        super.onPageFinished(view, url);

        // The null and isShowing checks let this run for every finished page, including after an
        // earlier page already closed the dialog.
        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
