/*
 * Lowers an order item's quantity by one, never below 1. At num 1 the click does nothing; at num 3
 * it becomes 2, the activity's total is refreshed and the list is redrawn.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.View;

import com.zaltatia.qizhuang.common.ShangChengInfo;

final class ShangPinOrderMinusListener implements android.view.View.OnClickListener {
    final ShangPinOrderAdapter adapter;
    private final ShangChengInfo info;

    ShangPinOrderMinusListener(ShangPinOrderAdapter adapter, ShangChengInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public final void onClick(View view) {
        if (info.num > 1) {
            info.num = -1 + info.num;
            adapter.activity.refreshTotal();
            adapter.notifyDataSetChanged();
        }
    }
}
