package com.zaltatia.qizhuang.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one order line on the order detail screen (OrderItemAdapter), kept in the row's tag.
 */
final class ItemViewHolder {
    /**
     * Set once per row view and read back from its tag on reuse, so the row's views are looked up
     * only once.
     */
    public ImageView productImage;
    public TextView productName;
    public TextView vipPriceText;
    public TextView returnNumText;
    public TextView pointsText;
    public View reviewDivider;
    public TextView reviewButton;
    public LinearLayout summaryLayout;
    public TextView totalCountText;
    public TextView expressFeeText;
    public TextView totalMoneyText;
    public TextView orderNoText;
    public TextView expressInfoText;
}
