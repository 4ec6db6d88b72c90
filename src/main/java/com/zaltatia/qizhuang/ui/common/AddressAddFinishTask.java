package com.zaltatia.qizhuang.ui.common;

import android.app.Activity;

/**
 * Returns RESULT_OK to the caller and closes the screen.
 */
final class AddressAddFinishTask implements Runnable {
    final AddressAddActivity activity;

    AddressAddFinishTask(AddressAddActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
