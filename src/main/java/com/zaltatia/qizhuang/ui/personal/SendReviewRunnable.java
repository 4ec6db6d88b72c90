/*
 * Wraps a call to OrderReviewActivity.sendReview with a URL and parameter map fixed at
 * construction, so the send runs on whatever thread executes it.
 */
package com.zaltatia.qizhuang.ui.personal;

import java.util.Map;

final class SendReviewRunnable implements Runnable {
	private final String url;
    private final Map params;
	
    final OrderReviewActivity activity;

    SendReviewRunnable(OrderReviewActivity activity,String url, Map params) {
        super();
        this.activity = activity;
        this.url = url;
        this.params = params;
    }

    public final void run()
    {
    	activity.sendReview(url, params);
    }
}
