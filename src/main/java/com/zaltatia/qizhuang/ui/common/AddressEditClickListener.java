/*
 * Opens AddressAddActivity for one row's address, with "isAdd" set to false and the AddressInfo
 * under "info". The screen is launched for a result under request code 112, and the forward
 * transition is applied after the launch.
 */
package com.zaltatia.qizhuang.ui.common;

import android.content.Intent;
import android.view.View;

import com.zaltatia.qizhuang.common.AddressInfo;
import com.zaltatia.qizhuang.util.DialogUtil;

final class AddressEditClickListener implements android.view.View.OnClickListener {
    final AddressListAdapter adapter;
    private final AddressInfo info;
    private final int position;

    AddressEditClickListener(AddressListAdapter adapter,
            int position, AddressInfo info) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
    }

    public final void onClick(View view) {
        // The row is recorded in selectedIndex before the form starts, so the value is in place
        // when a result for code 112 comes back.
        adapter.activity.selectedIndex = position;
        Intent intent = new Intent(adapter.activity,
                AddressAddActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("isAdd", false);
        adapter.activity.startActivityForResult(intent, 112);
        DialogUtil.applyForwardTransition(adapter.activity);
	}
}
