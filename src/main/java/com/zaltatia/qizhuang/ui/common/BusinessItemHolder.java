/*
 * Caches the name, address and icon views of one business row, so getView can reuse them through
 * the row's tag.
 */
package com.zaltatia.qizhuang.ui.common;

import android.widget.ImageView;
import android.widget.TextView;

// View holder for the rows of BusinessListAdapter.
final class BusinessItemHolder {
	public TextView nameView;
	public TextView addressView;
	public ImageView iconView;

	final BusinessListAdapter owner;
	BusinessItemHolder(BusinessListAdapter owner) {
		this.owner = owner;
	}
}
