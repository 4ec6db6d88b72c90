/*
 * Opens TieZiReviewActivity from CircleFragment's list when a row at position 2 or later is
 * tapped, then applies DialogUtil's forward transition to the fragment's host activity.
 */
package com.zaltatia.qizhuang.ui.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.util.DialogUtil;

final class CircleItemClickListener implements AdapterView.OnItemClickListener {
	final CircleFragment fragment;

	CircleItemClickListener(CircleFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Positions 0 and 1 are ignored, and position 2 is the first that opens the screen. The
		// position passed in counts any header views in the list, such as the one CircleFragment
		// adds.
		if (position > 1) {
			Intent intent = new Intent(this.fragment.getActivity(),
					TieZiReviewActivity.class);
			fragment.startActivity(intent);
			DialogUtil.applyForwardTransition(fragment.getActivity());
		}
	}
}
