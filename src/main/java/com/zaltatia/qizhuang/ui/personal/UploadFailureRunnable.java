/*
 * Posted by OrderReviewUploadCallback.onResult. It closes the activity's progress dialog if
 * showing, logs the code and message, and shows a fixed failure toast, so the message passed in
 * only reaches the log.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;

final class UploadFailureRunnable implements Runnable {
	
	private final int errorCode;
	private final String errorMsg;
	final OrderReviewUploadCallback callback;
	
	UploadFailureRunnable(OrderReviewUploadCallback callback,int code, String errorMsg) {
        super();
		this.callback = callback;
        errorCode = code;
        this.errorMsg = errorMsg;
    }
    
    public final void run()
    {
        if(callback.activity.progressDialog != null && callback.activity.progressDialog.isShowing())
            callback.activity.progressDialog.dismiss();
        Logger.log("errorCode:" + errorCode + "  errorMsg:" + errorMsg);
        ToastUtil.show("\u8BC4\u8BBA\u5931\u8D25");
    }
}
