/*
 * Handles a tap on one banner page by opening a screen chosen from the banner's type, passing the
 * banner's ShangChengInfo as the "info" extra, and applying the forward transition to the
 * fragment's activity. The Intent goes into the fragment's shared intent field, not into a local
 * variable.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.content.Intent;
import android.view.View;

import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.ui.common.AdWebActivity;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;

// 轮播图点击
final class BannerClickListener implements View.OnClickListener {
    /**
     * The banner item this listener was made for; it is fixed per page when instantiateItem builds
     * the page.
     */
    private final ShangChengInfo info;
    final BannerPagerAdapter adapter;

    BannerClickListener(BannerPagerAdapter bannerPagerAdapter, ShangChengInfo shangChengInfo) {
        this.adapter = bannerPagerAdapter;
        this.info = shangChengInfo;
    }

    @Override
    public final void onClick(View v) {
        // Type "1" opens the product detail screen; any other value, including an empty string,
        // opens the ad web screen.
        if (this.info.bannerType.equals("1")) {
            adapter.fragment.intent = new Intent(this.adapter.fragment.getActivity(), ShangPinInfoActivity.class);
        } else {
            adapter.fragment.intent = new Intent(this.adapter.fragment.getActivity(), AdWebActivity.class);
        }
        adapter.fragment.intent.putExtra("info", this.info);
        adapter.fragment.startActivity(adapter.fragment.intent);
        DialogUtil.applyForwardTransition(adapter.fragment.getActivity());
    }
}
