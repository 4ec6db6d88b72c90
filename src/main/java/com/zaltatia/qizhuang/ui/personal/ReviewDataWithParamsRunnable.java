package com.zaltatia.qizhuang.ui.personal;

import java.util.Map;

final class ReviewDataWithParamsRunnable implements Runnable {
	private final String url;
    private final Map params;
	
    final OrderReviewActivity activity;

    ReviewDataWithParamsRunnable(OrderReviewActivity activity,String s, Map map) {
        super();
        this.activity = activity;
        url = s;
        params = map;
    }

    public final void run()
    {
    	activity.reviewData(url, params);
    }
}
