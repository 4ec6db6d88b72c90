/*
 * Handles the reply to loading product reviews. A successful body is logged and passed to the
 * activity's static handleReviewResult. A failure prints the stack trace and posts
 * ShangPinReviewRetryTask on the list view, which resets the list's pull states 100 ms later.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class ShangPinReviewResponseHandler extends TextHttpResponseHandler {
    final ShangPinReviewActivity activity;

    ShangPinReviewResponseHandler(ShangPinReviewActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        ShangPinReviewActivity.handleReviewResult(activity, responseString);
    }

    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        throwable.printStackTrace();
        activity.listView.postDelayed(new ShangPinReviewRetryTask(this), 100L);
    }
}
