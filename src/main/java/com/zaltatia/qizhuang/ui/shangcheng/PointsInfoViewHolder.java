/*
 * Holds one points row's three TextViews so getView avoids repeated findViewById lookups.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.widget.TextView;

final class PointsInfoViewHolder
{
	public TextView reason;
	public TextView score;
	public TextView time;
	final PointsInfoAdapter adapter;

	PointsInfoViewHolder(PointsInfoAdapter adapter)
	{
		this.adapter = adapter;
	}
}
