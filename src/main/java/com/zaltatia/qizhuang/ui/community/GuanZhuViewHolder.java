/*
 * Caches the five child views of a GuanZhuAdapter row, the subtitle among them, so each is looked
 * up only once.
 */
package com.zaltatia.qizhuang.ui.community;

import android.widget.ImageView;
import android.widget.TextView;

final class GuanZhuViewHolder {
	public ImageView avatar;
	public TextView title;
	public TextView subtitle;
	public TextView time;
	public TextView content;
	final GuanZhuAdapter adapter;

	GuanZhuViewHolder(GuanZhuAdapter adapter) {
		this.adapter = adapter;
	}

}
