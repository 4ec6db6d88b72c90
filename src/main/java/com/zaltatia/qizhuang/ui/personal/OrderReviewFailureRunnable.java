/*
 * Posted on OrderReviewActivity's handler after a failed review request. It reaches the activity
 * through the response handler and closes its progress dialog if that exists and is showing.
 */
package com.zaltatia.qizhuang.ui.personal;

final class OrderReviewFailureRunnable implements Runnable {
	
	final OrderReviewResponseHandler responseHandler;

    OrderReviewFailureRunnable(OrderReviewResponseHandler responseHandler) {
        super();
    	this.responseHandler = responseHandler;
    }

    public final void run()
    {
        if(responseHandler.activity.progressDialog != null && responseHandler.activity.progressDialog.isShowing())
        	responseHandler.activity.progressDialog.dismiss();
    }
}
