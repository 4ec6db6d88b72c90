/*
 * Forwards every button press on the dialog to OrderInfoActivity.handleDialogConfirm, without
 * checking which button was pressed.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.DialogInterface;

final class OrderInfoDialogListener implements DialogInterface.OnClickListener {
    final OrderInfoActivity activity;

    OrderInfoDialogListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.handleDialogConfirm();
    }
}
