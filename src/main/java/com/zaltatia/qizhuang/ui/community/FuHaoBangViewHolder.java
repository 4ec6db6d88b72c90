/*
 * Caches the five child views of one item_personal_xlv row for FuHaoBangAdapter, so they are
 * looked up only when the row is created.
 */
package com.zaltatia.qizhuang.ui.community;

import android.widget.ImageView;
import android.widget.TextView;

final class FuHaoBangViewHolder {
	public ImageView avatar;
	public TextView title;
	public TextView subtitle;
	public TextView time;
	public TextView content;
	final FuHaoBangAdapter adapter;

	FuHaoBangViewHolder(FuHaoBangAdapter adapter) {
		this.adapter = adapter;
	}

}
