/*
 * Holds the logo, name, price, discount and minus/count/plus views of one ShangPinOrderAdapter
 * row, together with the adapter that built it.
 */
package com.zaltatia.qizhuang.ui.common;

import android.widget.ImageView;
import android.widget.TextView;

// View holder for the rows of ShangPinOrderAdapter.
final class ShangPinOrderViewHolder {
    public ImageView logoView;
    public TextView nameView;
    public TextView vipPriceView;
    public TextView priceView;
    public TextView discountView;
    public TextView minusView;
    public TextView countView;
    public TextView plusView;
    /**
     * Set once in the constructor; the public view fields stay null until the adapter assigns
     * them.
     */
    final ShangPinOrderAdapter adapter;

    ShangPinOrderViewHolder(ShangPinOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
