/*
 * Opens FriendCircleActivity when a FuHaoBangActivity list row is tapped, passing an int extra
 * named flag set to 1, then applies DialogUtil's forward transition.
 */
package com.zaltatia.qizhuang.ui.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.util.DialogUtil;

final class FuHaoBangItemClickListener implements AdapterView.OnItemClickListener {
	final FuHaoBangActivity activity;

	FuHaoBangItemClickListener(FuHaoBangActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Only positions above 0 open a circle; position 0 is the list's refresh header.
		if (position > 0) {
			// The intent goes into the activity's own intent field rather than a local, replacing
			// whatever that field held and staying reachable from the activity after the tap.
			this.activity.intent = new Intent(this.activity,
					FriendCircleActivity.class);

			// The int literal stores an int extra, so the receiving screen has to read it with
			// getIntExtra.
			this.activity.intent.putExtra("flag", 1);
			activity.startActivity(this.activity.intent);
			DialogUtil.applyForwardTransition(activity);
		}
	}
}
