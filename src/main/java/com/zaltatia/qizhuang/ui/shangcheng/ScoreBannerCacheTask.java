/*
 * A Runnable that ScoreResponseHandler submits through ApiUrls.runAsync, so MyApp.loadBitmap is
 * called for the opening-banner URL from the sign-in reply.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.ui.MyApp;

final class ScoreBannerCacheTask implements Runnable {
    final ScoreResponseHandler handler;
    private final String url;

    ScoreBannerCacheTask(ScoreResponseHandler handler, String url) {
        this.handler = handler;
        this.url = url;
    }

    @Override
    public final void run() {
        MyApp.loadBitmap(url);
    }
}
