/*
 * Raises an order item's quantity by one unless num has reached buyTimes. At that limit, a toast
 * names the limit and nothing changes.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.View;

import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.ToastUtil;

final class ShangPinOrderPlusListener implements android.view.View.OnClickListener {
    final ShangPinOrderAdapter adapter;
    private final ShangChengInfo info;

    ShangPinOrderPlusListener(ShangPinOrderAdapter adapter, ShangChengInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    public final void onClick(View view) {
        if (info.num >= info.buyTimes) {
            ToastUtil.show("该商品本次最多只能买" + info.buyTimes + "件");
            return;
        }
        // The total is refreshed before the list redraws. For example, with buyTimes 3, num goes
        // 1, 2, 3, and the fourth tap only shows the toast.
        info.num = 1 + info.num;
        adapter.activity.refreshTotal();
        adapter.notifyDataSetChanged();
    }
}
