package com.zaltatia.qizhuang.ui.common;

import android.widget.TextView;

// View holder for the rows of CityActivity.MyAdapter.
final class CityItemHolder {
	public TextView titleView;
	public TextView subtitleView;

	/**
	 * Kept only so the holder is tied to the adapter that created it.
	 */
	final CityActivity.MyAdapter owner;
	CityItemHolder(CityActivity.MyAdapter owner) {
		this.owner = owner;
	}
}
