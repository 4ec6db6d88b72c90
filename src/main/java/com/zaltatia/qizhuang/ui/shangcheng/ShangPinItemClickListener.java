/*
 * Opens ShangPinInfoActivity for a tapped product and passes the matching ShangChengInfo from
 * MainActivity.listHot as the "info" extra.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;

final class ShangPinItemClickListener implements AdapterView.OnItemClickListener {
    final ShangChengFragment fragment;

    ShangPinItemClickListener(ShangChengFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // the first two rows are the list's headers
        if (position <= 1) return;
        // Position 2 maps to listHot index 0, and position 5 maps to index 3.
        ShangChengInfo info = MainActivity.listHot.get(position - 2);
        // The intent is kept in the fragment's shared intent field.
        fragment.intent = new Intent(fragment.getActivity(), ShangPinInfoActivity.class);
        fragment.intent.putExtra("info", info);
        fragment.startActivity(fragment.intent);
        DialogUtil.applyForwardTransition(fragment.getActivity());
    }
}
