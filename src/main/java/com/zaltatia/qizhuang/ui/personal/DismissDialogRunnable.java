/*
 * Closes the cash activity's progress dialog after a failed code request; the null and isShowing
 * checks skip a dialog that is absent or already hidden.
 */
package com.zaltatia.qizhuang.ui.personal;

final class DismissDialogRunnable implements Runnable {

    final CashCodeResponseHandler handler;

    DismissDialogRunnable(CashCodeResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        if ((handler.activity.progressDialog != null) && (handler.activity.progressDialog.isShowing()))
            handler.activity.progressDialog.dismiss();
    }
}
