/*
 * Holds the logo, time, comment and title views of one ReviewAdapter row, keeping a reference to
 * that adapter.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.widget.ImageView;
import android.widget.TextView;

final class ReviewItemHolder {
	final ReviewAdapter owner;
	public ImageView logoView;
	public TextView timeView;
	public TextView commentView;
	public TextView titleView;
	

	ReviewItemHolder(ReviewAdapter adapter) {
		super();
		this.owner = adapter;
		return;
	}
}
