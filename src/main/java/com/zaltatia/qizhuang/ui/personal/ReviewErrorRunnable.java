/*
 * Carries a message to OrderReviewActivity.showReviewError, so the call can be run later by
 * whoever executes this Runnable.
 */
package com.zaltatia.qizhuang.ui.personal;

final class ReviewErrorRunnable implements Runnable {
	
	private final String message;
    final OrderReviewActivity activity;
   
    ReviewErrorRunnable(OrderReviewActivity activity, String message) {
        super();
        this.activity = activity;
        this.message = message;
       
    }

    public final void run()
    {
    	activity.showReviewError(message);
    }
}
