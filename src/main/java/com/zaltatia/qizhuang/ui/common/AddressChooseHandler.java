/*
 * Handler bound to the address-choose activity. handleMessage only calls the base implementation,
 * so no message types are handled here.
 */
package com.zaltatia.qizhuang.ui.common;

import android.os.Handler;
import android.os.Message;

final class AddressChooseHandler extends Handler {
    final AddressChooseActivity activity;

    AddressChooseHandler(AddressChooseActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
