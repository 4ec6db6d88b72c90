/*
 * Opens the product detail screen for a tapped cart row, passing the entry as the "info" extra.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;
import com.zaltatia.qizhuang.util.DialogUtil;

final class ShoppingCarItemClickListener implements AdapterView.OnItemClickListener {
    final MyShoppingCarActivity activity;

    ShoppingCarItemClickListener(MyShoppingCarActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // List position p maps to cartItems index p - 1, and position 0 is ignored.
        if (position > 0) {
            ShangChengInfo shangChengInfo = (ShangChengInfo) activity.cartItems.get(position - 1);
            // The intent is stored in the activity's orderIntent field, replacing any earlier one.
            activity.orderIntent = new Intent(activity.getBaseContext(), ShangPinInfoActivity.class);
            activity.orderIntent.putExtra("info", shangChengInfo);
            activity.startActivity(activity.orderIntent);
            DialogUtil.applyForwardTransition(activity);
        }

    }
}
