package com.zaltatia.qizhuang.ui.common;

/**
 * Returns RESULT_OK (-1) to the caller and closes the screen.
 */
final class AddressAddFinishTask implements Runnable {
    final AddressAddActivity activity;

    AddressAddFinishTask(AddressAddActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.setResult(-1);
        activity.finish();
    }
}
