/*
 * A Runnable that HotListHandler submits through ApiUrls.runAsync, so MyApp.loadBitmap is called
 * for the opening-banner image URL outside the response callback.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.ui.MyApp;

final class CacheBannerTask implements Runnable {
    final ShangChengFragment fragment;
    private final String url;

    CacheBannerTask(ShangChengFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void run() {
        MyApp.loadBitmap(url);
    }
}
