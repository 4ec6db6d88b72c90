package com.zaltatia.qizhuang.ui.common;

import android.os.Handler;
import android.os.Message;

/**
 * Receives messages for AddressChooseActivity; no message code is acted on.
 */
final class AddressChooseHandler extends Handler {
    final AddressChooseActivity activity;

    AddressChooseHandler(AddressChooseActivity addresschooseactivity) {
        activity = addresschooseactivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
