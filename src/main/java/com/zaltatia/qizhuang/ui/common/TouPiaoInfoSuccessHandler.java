package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Passes the info response to the activity and closes the progress dialog in both outcomes.
 */
final class TouPiaoInfoSuccessHandler extends TextHttpResponseHandler {
    final TouPiaoInfoActivity activity;

    TouPiaoInfoSuccessHandler(TouPiaoInfoActivity touPiaoInfoActivity) {
        activity = touPiaoInfoActivity;
    }

    @Override
    public final void onFailure(int i, Header[] aheader, String s, Throwable throwable) {
        // Failure prints the error and closes the dialog; the user gets no message here.
        throwable.printStackTrace();
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public final void onSuccess(int i, Header[] aheader, String s) {
        Logger.log(new StringBuilder("data:").append(s).toString());
        // Parsing runs before the dialog closes so the dialog stays up while results are applied.
        TouPiaoInfoActivity.handleInterestResponse(activity, s);
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
