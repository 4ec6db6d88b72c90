/*
 * View references for one half of a two-column row in the user's coupon grid; MyCouponGridAdapter
 * fills them when the row layout is first inflated and reads them back from the row tag on reuse.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MyCouponCellHolder {
    public LinearLayout container;
    public ImageView checkMark;
    public TextView valueText;
    public TextView statusText;
    public TextView expiryText;
    public View root;
    final MyCouponGridAdapter adapter;

    MyCouponCellHolder(MyCouponGridAdapter myCouponGridAdapter) {
        this.adapter = myCouponGridAdapter;
    }
}
