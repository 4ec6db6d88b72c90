/*
 * Callbacks for a TouPiaoInfoActivity request that only log. Success writes the body to the log
 * and failure prints the stack trace; neither touches the activity or its progress dialog.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class TouPiaoInfoResponseHandler extends TextHttpResponseHandler {
    final TouPiaoInfoActivity activity;

    TouPiaoInfoResponseHandler(TouPiaoInfoActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        throwable.printStackTrace();
    }

    public final void onSuccess(int statusCode, Header[] headers, String response) {
        Logger.log("data:" + response);
    }
}
