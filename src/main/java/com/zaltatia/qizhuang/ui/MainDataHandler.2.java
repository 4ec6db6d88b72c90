package com.zaltatia.qizhuang.ui;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Passes the body of a successful response to the activity; a failure is only printed, so the
 * activity is never told about it.
 */
final class MainDataHandler extends TextHttpResponseHandler {
    final MainActivity activity;

    MainDataHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(int code, Header[] headers, String data,
            Throwable throwable) {
        throwable.printStackTrace();
    }

    @Override
    public final void onSuccess(int code, Header[] headers, String data) {
        Logger.log("data:" + data);
        // The raw response text is handed over unparsed.
        MainActivity.access$4400(activity, data);
    }
}
