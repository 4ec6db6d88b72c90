/*
 * Opens ZiXunInfoActivity for one banner item when its page is tapped, starting it from the
 * adapter's fragment.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.content.Intent;
import android.view.View;

import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.util.DialogUtil;

final class BannerClickListener implements View.OnClickListener {
	final BannerAdapter adapter;
	private final ZiXunInfo info;
	

	BannerClickListener(BannerAdapter adapter, ZiXunInfo info) {
		super();
		this.adapter = adapter;
		this.info = info;
		return;
	}

	@Override
	public final void onClick(View view) {

		Intent intent = new Intent(this.adapter.fragment.getActivity(),
				ZiXunInfoActivity.class);
		// Uses the same "info" extra key as ZiXunOneFragment.onItemClick, so banner and list taps
		// reach the detail screen the same way.
		intent.putExtra("info", this.info);
		this.adapter.fragment.startActivity(intent);
		DialogUtil.applyForwardTransition(this.adapter.fragment.getActivity());
	}
}
