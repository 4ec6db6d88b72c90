/*
 * Carries out the shop page's UI updates on this handler's looper. Message 1 moves the banner
 * pager forward one page and wraps at the end. Message 100 redraws the product list. Runnables
 * posted here run directly, without going through handleMessage.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.os.Handler;
import android.os.Message;

import com.zaltatia.qizhuang.ui.MainActivity;

final class BannerHandler extends Handler {
    final ShangChengFragment fragment;

    BannerHandler(ShangChengFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                // An empty banner list returns early, which also keeps the modulo from dividing by
                // zero. With 3 banners and page 2 showing, (2 + 1) % 3 = 0, so the pager wraps
                // back to the first page.
                int count = MainActivity.banners.size();
                if (count <= 0) return;
                int index = (fragment.bannerPager.getCurrentItem() + 1) % count;
                fragment.bannerPager.setCurrentItem(index);
                break;
            case 100:
                fragment.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
