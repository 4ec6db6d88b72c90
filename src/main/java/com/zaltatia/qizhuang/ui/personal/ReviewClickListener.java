/*
 * Opens OrderReviewActivity for one order row. It records the row position in the activity's
 * currentIndex, passes that row's OrderInfo as the "data" extra (the cast requires it to be
 * Serializable), and starts the activity for result with request code 1 from OrderInfoActivity.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.Intent;
import android.view.View;

import com.zaltatia.qizhuang.util.DialogUtil;

import java.io.Serializable;

final class ReviewClickListener implements android.view.View.OnClickListener {
	 private final int position;
	final OrderItemAdapter adapter;

    ReviewClickListener(OrderItemAdapter adapter, int position) {
        super();
    	this.adapter = adapter;
        this.position = position;
    }

    public final void onClick(View view)
    {
        adapter.activity.currentIndex = position;
        Intent intent = new Intent(adapter.activity, OrderReviewActivity.class);
        intent.putExtra("data", (Serializable)adapter.items.get(position));
        adapter.activity.startActivityForResult(intent, 1);
        DialogUtil.applyForwardTransition(adapter.activity);
    }
}
