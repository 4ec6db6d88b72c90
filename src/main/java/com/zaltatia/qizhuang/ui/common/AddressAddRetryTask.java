/*
 * Runs on the activity's handler after a failed save request and dismisses the progress dialog if
 * it exists and is still showing.
 */
package com.zaltatia.qizhuang.ui.common;

final class AddressAddRetryTask implements Runnable {
    final AddressAddResponseHandler owner;

    AddressAddRetryTask(AddressAddResponseHandler owner) {
        this.owner = owner;
    }

    public final void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
		}
    }
}
