/*
 * Keeps the banner header in step with the pager: each page selection moves the indicator and
 * shows the selected item's title, and the scroll callbacks do nothing.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.support.v4.view.ViewPager;

import com.zaltatia.qizhuang.ui.MainActivity;

final class BannerPageListener implements ViewPager.OnPageChangeListener {
	final ZiXunOneFragment fragment;

	BannerPageListener(ZiXunOneFragment fragment) {
		super();
		this.fragment = fragment;
		return;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	public final void onPageSelected(int position) {
		// The count is read from MainActivity.ziXunMapImage on every call, so it follows lists the
		// response handler has refilled; the indicator index is position modulo that count.
		int count = MainActivity.ziXunMapImage
				.get(this.fragment.typeInfo.name).size();
		this.fragment.bannerIndicator
				.setCurrent(position % count);
		this.fragment.bannerTitle.setText(""
				+ MainActivity.ziXunMapImage
						.get(this.fragment.typeInfo.name).get(position).title);
	}
}
