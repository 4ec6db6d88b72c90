/*
 * Opens TieZiReviewReviewActivity when a TieZiReviewActivity list row at position 2 or later is
 * tapped, then applies DialogUtil's forward transition to that activity.
 */
package com.zaltatia.qizhuang.ui.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.util.DialogUtil;

final class TieZiReviewItemClickListener implements AdapterView.OnItemClickListener {
	final TieZiReviewActivity activity;

	TieZiReviewItemClickListener(TieZiReviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions 0 and 1 do nothing, and a tap at position 2 is the first to start the screen.
		// The positions passed in include any header views the list holds.
		if (position > 1) {
			Intent intent = new Intent(this.activity,
					TieZiReviewReviewActivity.class);
			this.activity.startActivity(intent);
			DialogUtil.applyForwardTransition(this.activity);
		}
	}
}
