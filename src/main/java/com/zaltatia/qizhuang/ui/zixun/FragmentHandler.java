/*
 * Runs fragment updates from message codes on the thread that created it: 1 advances the banner
 * pager, 10 starts a list refresh, 100 redraws both adapters, and every other code does nothing.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.os.Handler;
import android.os.Message;

import com.zaltatia.qizhuang.ui.MainActivity;

final class FragmentHandler extends Handler {
	final ZiXunOneFragment fragment;

	FragmentHandler(ZiXunOneFragment fragment) {
		super();
		this.fragment = fragment;
		return;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			int bannerCount = MainActivity.ziXunMapImage
					.get(this.fragment.typeInfo.name).size();
			// A zero count would make the modulo below divide by zero, so no advance happens until
			// banners exist.
			if (bannerCount > 0 && this.fragment.bannerPager != null) {
				// Wraps around: with 5 banners and current item 4, (1 + 4) % 5 gives 0, back to
				// the first page.
				int next = (1 + this.fragment.bannerPager.getCurrentItem())
						% bannerCount;
				this.fragment.bannerPager
						.setCurrentItem(next);
			}

		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		default:
			return;
		case 10:
			if (this.fragment.listView != null) {
				this.fragment.listView.startRefresh();
			}
			return;
		case 100:
			this.fragment.bannerAdapter.notifyDataSetChanged();
			this.fragment.listAdapter.notifyDataSetChanged();
			return;
		}
	}
}
