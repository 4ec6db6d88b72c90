package com.zaltatia.qizhuang.ui.personal;

final class ReviewDataRunnable implements Runnable {
	
	private final String message;
    final OrderReviewActivity activity;
   
    ReviewDataRunnable(OrderReviewActivity activity, String s) {
        super();
        this.activity = activity;
        message =s;
       
    }

    public final void run()
    {
    	activity.reviewData(message);
    }
}
