/*
 * Caches the views of one order row and is stored as the row's tag, so recycled rows skip
 * findViewById; the header fields are shown only on a group's last row.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class OrderViewHolder {
    public ImageView icon;
    public TextView nameText;
    public TextView pointsText;
    public TextView vipPriceText;
    public TextView returnNumText;
    public LinearLayout headerLayout;
    public TextView expressText;
    public TextView countText;
    public TextView moneyText;
    public TextView expressFeeText;
    public TextView orderNoText;
    final OrderAdapter adapter;

    OrderViewHolder(OrderAdapter adapter) {
        this.adapter = adapter;
    }
}
