/*
 * Bridges a ResultCallback to OrderReviewActivity's handler. onMessage posts UploadSuccessRunnable
 * with the message, and onResult posts UploadFailureRunnable with code and message, so both run on
 * that handler's looper thread instead of the caller's.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.callback.ResultCallback;

final class OrderReviewUploadCallback implements ResultCallback {
    final OrderReviewActivity activity;

    OrderReviewUploadCallback(OrderReviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onMessage(String msg)
    {
        activity.handler.post(new UploadSuccessRunnable(this,msg));
    }

    @Override
    public final void onResult(int code, String msg)
    {
        activity.handler.post(new UploadFailureRunnable(this,code, msg));
    }
}
