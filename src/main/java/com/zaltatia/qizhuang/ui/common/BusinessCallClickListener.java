/*
 * Click listener that dials the service phone of the single BusinessInfo it was built with,
 * through DialogUtil.callPhone.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.View;

import com.zaltatia.qizhuang.common.BusinessInfo;
import com.zaltatia.qizhuang.util.DialogUtil;

// Calls the service phone of a shop.
final class BusinessCallClickListener implements View.OnClickListener {

	private final BusinessInfo businessInfo;
	final BusinessListAdapter owner;

	BusinessCallClickListener(BusinessListAdapter owner, BusinessInfo info) {
		this.owner = owner;
		businessInfo = info;
	}

	@Override
	public final void onClick(View view) {
		// The context comes from the activity behind the adapter (owner.owner), not from the
		// clicked view.
		DialogUtil.callPhone(owner.owner.getBaseContext(), businessInfo.servicePhone);
	}
}
