package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.callback.ResultCallback;

final class OrderReviewUploadCallback implements ResultCallback {
    final OrderReviewActivity activity;

    OrderReviewUploadCallback(OrderReviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onMessage(String s)
    {
        activity.handler.post(new UploadSuccessRunnable(this,s));
    }

    @Override
    public final void onResult(int i, String s)
    {
        activity.handler.post(new UploadFailureRunnable(this,i, s));
    }
}
