/*
 * Caches the logo, title, time and comment views of one list row, so ZiXunListAdapter.getView
 * fills recycled rows without looking them up again.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.widget.ImageView;
import android.widget.TextView;

final class ListItemHolder {
	final ZiXunListAdapter owner;
	public TextView commentView;
	public TextView timeView;
	public TextView titleView;
	public ImageView logoView;

	ListItemHolder(ZiXunListAdapter adapter) {
		super();
		this.owner = adapter;
		return;
	}
}
