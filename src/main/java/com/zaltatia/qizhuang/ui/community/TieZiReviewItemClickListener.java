package com.zaltatia.qizhuang.ui.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.util.DialogUtil;

/**
 * Opens the detail review screen for a tapped post-review row.
 */
final class TieZiReviewItemClickListener implements AdapterView.OnItemClickListener {
	final TieZiReviewActivity activity;

	TieZiReviewItemClickListener(TieZiReviewActivity paramActivity) {
		this.activity = paramActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// Positions 0 and 1 never navigate, matching the circle list's offset.
		if (paramInt > 1) {
			Intent intent = new Intent(this.activity,
					TieZiReviewReviewActivity.class);
			this.activity.startActivity(intent);
			DialogUtil.applyForwardTransition(this.activity);
		}
	}
}
