/*
 * Captures a row's position when the adapter binds the row. On click, it passes that position to
 * the activity's static deleteAddress.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.View;

final class AddressDeleteClickListener implements android.view.View.OnClickListener {
    final AddressListAdapter adapter;
    private final int position;

    AddressDeleteClickListener(AddressListAdapter adapter,
            int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view) {
        AddressChooseActivity.deleteAddress(adapter.activity, position);
    }
}
