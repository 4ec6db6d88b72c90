/*
 * Keeps the banner indicator in step with the pager: each selected page, whether from a swipe or
 * from BannerHandler's timed advance, becomes the indicator's current position.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.support.v4.view.ViewPager;

final class BannerPageChangeListener implements
        ViewPager.OnPageChangeListener {
    final ShangChengFragment fragment;

    BannerPageChangeListener(ShangChengFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.bannerIndicator.setCurrent(position);
    }
}
