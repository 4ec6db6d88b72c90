package com.zaltatia.qizhuang.ui.personal;

final class ReviewDataRunnable implements Runnable {
	
	private final String message;
    final OrderReviewActivity activity;
   
    ReviewDataRunnable(OrderReviewActivity activity, String message) {
        super();
        this.activity = activity;
        this.message = message;
       
    }

    public final void run()
    {
    	activity.reviewData(message);
    }
}
