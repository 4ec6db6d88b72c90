/*
 * Posted by OrderReviewUploadCallback.onMessage. It logs the reply and passes it to the activity's
 * handleSaveResult, then closes the progress dialog if still showing, so the dialog stays up while
 * the result is handled.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;

final class UploadSuccessRunnable implements Runnable {
    private final String response;
    final OrderReviewUploadCallback callback;

    UploadSuccessRunnable(OrderReviewUploadCallback callback,String response) {
        super();
    	this.callback = callback;
        this.response = response;
    }
    
    public final void run()
    {
        Logger.log("data:" + response);
        callback.activity.handleSaveResult(response);
        if(callback.activity.progressDialog != null && callback.activity.progressDialog.isShowing())
        	callback.activity.progressDialog.dismiss();
    }
    
}
