package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Passes the refreshed data to the activity and closes the progress dialog either way.
 */
final class TouPiaoInfoRefreshResponseHandler extends TextHttpResponseHandler {
    final TouPiaoInfoActivity activity;

    TouPiaoInfoRefreshResponseHandler(TouPiaoInfoActivity touPiaoInfoActivity) {
        activity = touPiaoInfoActivity;
    }

    /**
     * Failure only closes the dialog; nothing is logged.
     */
    public final void onFailure(int i, Header aheader[], String s, Throwable throwable) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    public final void onSuccess(int i, Header aheader[], String s) {
        Logger.log((new StringBuilder("data:")).append(s).toString());
        TouPiaoInfoActivity.handleApplyResponse(activity, s);

        if (activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }
}
