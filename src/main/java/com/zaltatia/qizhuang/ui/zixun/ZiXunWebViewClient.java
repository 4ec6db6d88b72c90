/*
 * Handles navigation inside the article WebView and starts the review load when a page finishes.
 * tel: links go to DialogUtil.callPhone, and http and https links load in the same WebView. Every
 * other scheme is dropped, because shouldOverrideUrlLoading returns true for every URL.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;

final class ZiXunWebViewClient extends WebViewClient {
    final ZiXunInfoActivity activity;

    ZiXunWebViewClient(ZiXunInfoActivity activity){
        this.activity = activity;
    }

    @Override public final boolean shouldOverrideUrlLoading(WebView view, String url){
        Logger.log("shouldOverrideUrlLoading.url:" + url);
        if (url.startsWith("tel:")){
            DialogUtil.callPhone(activity, url);
        }else if (isWebUrl(url)){
            view.loadUrl(url);
        }
        return true;
    }

    private static boolean isWebUrl(String url){
        String scheme = Uri.parse(url).getScheme();
        // The scheme match ignores case, so an upper-case HTTPS link still counts; a URL with no
        // scheme gives null and fails both checks.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    @Override public final void onPageStarted(WebView view, String url, Bitmap favicon){
        Logger.log("onPageStarted...................url:" + url);
        super.onPageStarted(view, url, favicon);
    }

    @Override public final void onPageFinished(WebView view, String url){
        Logger.log("onPageFinished..................url:" + url);
        super.onPageFinished(view, url);
        // Every finished page, including pages reached through links, calls loadReviews with the
        // current pageNo.
        activity.adapter.notifyDataSetChanged();
        activity.loadReviews();
    }
}
