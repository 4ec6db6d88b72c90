/*
 * Scroller that ignores any duration a caller passes and runs every scroll for its own fixed
 * duration field, so paging animations take the same time whatever the distance.
 */
package com.zaltatia.qizhuang.ui.common;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

//以固定的时长滑动
public final class FixedDurationScroller extends Scroller {

	/**
	 * Scroll time in milliseconds used by both startScroll overloads; nothing in this class
	 * changes it.
	 */
	private int duration = 500;

	public FixedDurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy,
			int duration) {
		// The duration argument is discarded, so a call asking for 200 still scrolls for 500.
		super.startScroll(startX, startY, dx, dy, this.duration);
	}

	@Override
	public final void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
}
