/*
 * Opens ShangPinInfoActivity for the tapped coupon. It passes the coupon as the info extra and the
 * current city code as the code extra.
 */
package com.zaltatia.qizhuang.ui.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final CouponFragment fragment;

    ItemClickListener(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        Logger.log("KaQuanFragment.position:" + position);
            // Position 0 is the list header
            if (position > 0) {
                // Row positions are one ahead of list indexes, so position 1 maps to index 0. The
                // lookup uses the same shared list the adapter shows.
                ShangChengInfo item = (ShangChengInfo) MainActivity.cityItems
                        .get(position - 1);
                fragment.intent = new Intent(fragment.getActivity(),
                        ShangPinInfoActivity.class);
                fragment.intent.putExtra("info", item);
                fragment.intent.putExtra("code", MainActivity.locationCity.code);
                fragment.startActivity(fragment.intent);
                // The transition is applied after startActivity, as CouponFragment.onClick does
                // for the city picker.
                DialogUtil.applyForwardTransition(fragment.getActivity());
            }
    }
}
