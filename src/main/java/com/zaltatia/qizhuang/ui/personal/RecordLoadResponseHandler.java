package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class RecordLoadResponseHandler extends TextHttpResponseHandler {

    final PresentRecordActivity activity;

    RecordLoadResponseHandler(PresentRecordActivity presentrecordactivity) {
        activity = presentrecordactivity;
    }

    @Override
    public final void onFailure(int i, Header headers[], String s, Throwable throwable) {
        throwable.printStackTrace();
        activity.listView.stopRefresh();
        activity.listView.stopLoadMore();
    }

    @Override
    public final void onSuccess(int i, Header headers[], String s) {
        Logger.log((new StringBuilder("data:")).append(s.toString()).toString());
        PresentRecordActivity.parseRecords(activity, s);
    }

}
