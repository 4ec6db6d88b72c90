/*
 * A Handler that keeps a reference to PointsInfoActivity and handles messages only through the
 * base Handler behavior.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.os.Handler;
import android.os.Message;

// Handler
final class PointsInfoHandler extends Handler {
    final PointsInfoActivity activity;

    PointsInfoHandler(PointsInfoActivity pointsInfoActivity) {
        this.activity = pointsInfoActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
