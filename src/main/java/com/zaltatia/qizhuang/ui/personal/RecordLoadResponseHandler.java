/*
 * Handles the record-list request: success hands the body to the activity's parseRecords, and
 * failure stops the list's refresh and load-more indicators.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class RecordLoadResponseHandler extends TextHttpResponseHandler {

    final PresentRecordActivity activity;

    RecordLoadResponseHandler(PresentRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        throwable.printStackTrace();
        // Both stop calls run, since nothing here tells a refresh apart from a load-more.
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        Logger.log("data:" + responseString.toString());
        PresentRecordActivity.parseRecords(activity, responseString);
    }

}
