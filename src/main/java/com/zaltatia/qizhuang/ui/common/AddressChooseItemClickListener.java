/*
 * Turns a tap on an address row into the screen's result. The chosen address is stored in shared
 * preferences, then returned to the caller in the result intent before the screen closes.
 */
package com.zaltatia.qizhuang.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.common.AddressInfo;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.Logger;

final class AddressChooseItemClickListener implements AdapterView.OnItemClickListener {
    final AddressChooseActivity activity;

    AddressChooseItemClickListener(AddressChooseActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log("AddressChooseActivity.position:" + position);
        // position is offset by one for the list header
        AddressInfo address = (AddressInfo) activity.addresses.get(position - 1);
        // commit() writes the addressId, addName, addPhone and address keys synchronously, before
        // the result intent is built.
        DisplayUtil.getPrefs(activity.getBaseContext()).edit()
                .putString("addressId", address.id)
                .putString("addName", address.name)
                .putString("addPhone", address.phone)
                .putString("address", address.address).commit();
        Intent intent = new Intent();
        intent.putExtra("info", address);
		// RESULT_OK with the chosen address in the "info" extra.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
    }
}
