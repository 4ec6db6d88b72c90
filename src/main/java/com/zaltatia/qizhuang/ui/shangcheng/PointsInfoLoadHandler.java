/*
 * Handles the reply to the points record request. On success the body is logged and handed to
 * PointsInfoActivity.onRecordsLoaded. On failure the error is printed and PointsInfoRetryRunnable
 * is posted on the activity's handler 100 ms later to end the list's refresh and load-more states.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

// AsyncHttpResponseHandler: 积分列表加载
final class PointsInfoLoadHandler extends TextHttpResponseHandler {
    final PointsInfoActivity activity;

    PointsInfoLoadHandler(PointsInfoActivity pointsInfoActivity) {
        super();
        this.activity = pointsInfoActivity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        PointsInfoActivity.onRecordsLoaded(this.activity, responseString);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        error.printStackTrace();
        this.activity.handler.postDelayed(new PointsInfoRetryRunnable(this), 100);
    }
}
