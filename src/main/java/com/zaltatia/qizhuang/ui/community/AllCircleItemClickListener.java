/*
 * Row click listener for AllCircleActivity that opens CommunityCircleActivity, with the forward
 * transition, for rows after position 0.
 */
package com.zaltatia.qizhuang.ui.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.util.DialogUtil;

// Opens the community circle for any row after the list header.
final class AllCircleItemClickListener implements AdapterView.OnItemClickListener {

	final AllCircleActivity owner;

	AllCircleItemClickListener(AllCircleActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int pos, long id) {
		// Position 0 does nothing; from 1 on, every row opens the same screen, since no row data
		// is put in the intent.
		if (pos > 0) {
			owner.startActivity(new Intent(owner, CommunityCircleActivity.class));
			DialogUtil.applyForwardTransition(owner);
		}
	}
}
