/*
 * Handler bound to TouPiaoInfoActivity. Its handleMessage only calls the base implementation, so
 * it handles no messages of its own.
 */
package com.zaltatia.qizhuang.ui.common;

import android.os.Handler;
import android.os.Message;

final class TouPiaoInfoHandler extends Handler {
    final TouPiaoInfoActivity activity;

    TouPiaoInfoHandler(TouPiaoInfoActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
