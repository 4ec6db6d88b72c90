/*
 * Caches one cart row's views and is stored as the row's tag, so a recycled row reuses them
 * instead of searching again.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.widget.ImageView;
import android.widget.TextView;

final class ShoppingCarViewHolder {
    public ImageView checkBox;
    public ImageView logo;
    public TextView nameText;
    public TextView vipPriceText;
    public TextView pointsText;
    final ShoppingCarAdapter adapter;

    ShoppingCarViewHolder(ShoppingCarAdapter adapter) {
        this.adapter = adapter;
    }
}
