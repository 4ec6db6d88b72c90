/*
 * Toggles a cart entry's selection when its box is tapped; entries with no stock (inventory 0 or
 * below) only show a message. After a toggle the cart list is redrawn and the activity recomputes
 * its selection.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.view.View;

import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.ToastUtil;

final class ShoppingCarCheckListener implements View.OnClickListener {
    final ShoppingCarAdapter adapter;
    private final ShangChengInfo info;

    ShoppingCarCheckListener(ShoppingCarAdapter adapter, ShangChengInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public final void onClick(View v) {
        if (info.inventory <= 0) {
            ToastUtil.show("该商品已无库存");
        } else {
            info.isSelected = !info.isSelected;
            adapter.activity.cartAdapter.notifyDataSetChanged();
            adapter.activity.updateSelection();
        }
    }
}
