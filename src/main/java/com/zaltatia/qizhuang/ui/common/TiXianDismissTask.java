/*
 * Closes the activity's progress dialog if it exists and is showing. TiXianResponseHandler posts
 * this with a 100 ms delay after its request fails.
 */
package com.zaltatia.qizhuang.ui.common;

final class TiXianDismissTask implements Runnable {
    final TiXianResponseHandler owner;

    TiXianDismissTask(TiXianResponseHandler owner) {
        this.owner = owner;
    }

    public final void run() {
        if (owner.activity.progressDialog != null && owner.activity.progressDialog.isShowing()) {
            owner.activity.progressDialog.dismiss();
        }
    }
}
