/*
 * Handler bound to the address-add activity. handleMessage only defers to the base class, so this
 * serves for posting delayed tasks.
 */
package com.zaltatia.qizhuang.ui.common;

import android.os.Handler;
import android.os.Message;

final class AddressAddHandler extends Handler {
    final AddressAddActivity activity;

    AddressAddHandler(AddressAddActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
