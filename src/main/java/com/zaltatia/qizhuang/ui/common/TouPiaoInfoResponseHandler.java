package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Logs the response body or the failure; nothing is passed on to the activity.
 */
final class TouPiaoInfoResponseHandler extends TextHttpResponseHandler {
    final TouPiaoInfoActivity activity;

    TouPiaoInfoResponseHandler(TouPiaoInfoActivity touPiaoInfoActivity) {
        activity = touPiaoInfoActivity;
    }

    public final void onFailure(int i, Header header[], String s, Throwable throwable) {
        throwable.printStackTrace();
    }

    public final void onSuccess(int i, Header header[], String s) {
        Logger.log(new StringBuilder("data:").append(s).toString());
    }
}
