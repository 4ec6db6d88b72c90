/*
 * Starts FriendCircleActivity, with no extras, for taps at position 1 or later in
 * GuanZhuActivity's list. DialogUtil's forward transition is applied to that activity on every
 * tap.
 */
package com.zaltatia.qizhuang.ui.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.util.DialogUtil;

final class GuanZhuItemClickListener implements AdapterView.OnItemClickListener {
	final GuanZhuActivity activity;

	GuanZhuItemClickListener(GuanZhuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is skipped; unlike FuHaoBangItemClickListener, no flag extra is added.
		if (position > 0) {
			Intent intent = new Intent(this.activity,
					FriendCircleActivity.class);
			this.activity.startActivity(intent);
		}
		DialogUtil.applyForwardTransition(this.activity);
	}
}
