/*
 * Opens the product detail screen for the tapped card, passing that card's scInfo as the "info"
 * extra and applying the forward transition.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.common.KaBaoInfo;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;

// ListView 点击事件
final class KaBaoItemClickListener implements AdapterView.OnItemClickListener {
    final KaBaoActivity activity;

    KaBaoItemClickListener(KaBaoActivity kaBaoActivity) {
        this.activity = kaBaoActivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Position 0 is ignored and other positions shift down by one, so list position 1 maps to
        // cards index 0.
        if (position > 0) {
            KaBaoInfo info = (KaBaoInfo) this.activity.cards.get(position - 1);
            this.activity.intent = new Intent(this.activity, ShangPinInfoActivity.class);
            this.activity.intent.putExtra("info", info.scInfo);
            this.activity.startActivity(this.activity.intent);
            DialogUtil.applyForwardTransition(this.activity);
        }
    }
}
