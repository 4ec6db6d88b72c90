package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * On success the whole response goes to the activity's parser; on failure the spinners and the page
 * are reset.
 */
final class KaBaoLoadHandler extends TextHttpResponseHandler {
    final KaBaoActivity activity;

    KaBaoLoadHandler(KaBaoActivity kaBaoActivity) {
        super();
        this.activity = kaBaoActivity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        KaBaoActivity.onCardsLoaded(this.activity, responseString);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        error.printStackTrace();
        // Spinners are stopped 100 ms later on the list's own message queue.
        this.activity.listView.postDelayed(new KaBaoRetryRunnable(this), 100);
    }
}
