package com.zaltatia.qizhuang.ui.personal;

final class RetryOrderReviewRunnable implements Runnable {
	
	final OrderReviewResponseHandler responseHandler;

    RetryOrderReviewRunnable(OrderReviewResponseHandler responseHandler) {
        super();
    	this.responseHandler = responseHandler;
    }

    public final void run()
    {
        if(responseHandler.activity.progressDialog != null && responseHandler.activity.progressDialog.isShowing())
        	responseHandler.activity.progressDialog.dismiss();
    }
}
