/*
 * Page-change listener that moves the product image indicator to the selected page; scroll and
 * scroll-state events are ignored.
 */
package com.zaltatia.qizhuang.ui.common;

import android.support.v4.view.ViewPager;

//监听图片
final class ShangPinInfoPageListener implements ViewPager.OnPageChangeListener {

	final ShangPinInfoActivity activity;

	ShangPinInfoPageListener(ShangPinInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public final void onPageSelected(int position) {
		// The page is wrapped by the list size, so page 4 with 3 pictures marks indicator 1; an
		// empty picList would make this throw ArithmeticException.
		activity.pageIndicator.setCurrent(position % activity.picList.size());
	}
}
