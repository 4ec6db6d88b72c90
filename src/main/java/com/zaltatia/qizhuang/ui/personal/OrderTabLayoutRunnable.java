package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.DisplayUtil;

/**
 * Centers the tab indicator horizontally within one tab and places it from 37 to 40 density units
 * down.
 */
final class OrderTabLayoutRunnable implements Runnable {

	final MyOrderActivity activity;

	OrderTabLayoutRunnable(MyOrderActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		float density = DisplayUtil.getDensity(activity);
		// Integer division rounds down. For example, tabWidth 120 and indicatorWidth 60 give left
		// 30 and right 90, and a gap of 61 would also give left 30.
		int left = (activity.tabWidth - activity.indicatorWidth) / 2;
		int right = activity.indicatorWidth + left;
		activity.indicatorView.layout(left, (int) (37.0F * density), right,
				(int) (density * 40.0F));
	}
}
