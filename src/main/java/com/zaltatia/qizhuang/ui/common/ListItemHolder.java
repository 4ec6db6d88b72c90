/*
 * Caches the address, name and phone views and the edit and delete buttons of one
 * AddressListAdapter row for reuse.
 */
package com.zaltatia.qizhuang.ui.common;

import android.widget.TextView;

// View holder for the rows of AddressListAdapter.
final class ListItemHolder {
	public TextView addressView;
	public TextView nameView;
	public TextView phoneView;
	public TextView editButton;
	public TextView deleteButton;

	final AddressListAdapter owner;
	ListItemHolder(AddressListAdapter owner) {
		this.owner = owner;
	}
}
