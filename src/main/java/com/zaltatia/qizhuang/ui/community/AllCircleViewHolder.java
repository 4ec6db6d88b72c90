/*
 * Holds the five child views of one item_community_xlv row, so AllCircleAdapter looks them up only
 * when the row is created, plus a back reference to that adapter.
 */
package com.zaltatia.qizhuang.ui.community;

import android.widget.ImageView;
import android.widget.TextView;

final class AllCircleViewHolder {
	public ImageView avatar;
	public TextView name;
	public TextView time;
	public TextView content;
	public TextView count;
	final AllCircleAdapter adapter;

	AllCircleViewHolder(AllCircleAdapter adapter) {
		this.adapter = adapter;
	}

}
