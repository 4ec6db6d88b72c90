/*
 * Handles the text reply of a review request for OrderReviewActivity. On success the body goes to
 * showWrittenReview before the progress dialog is closed. On failure the trace is printed and
 * OrderReviewFailureRunnable is posted on the activity's handler to close the dialog 100 ms later.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

import com.zaltatia.qizhuang.util.Logger;

final class OrderReviewResponseHandler extends TextHttpResponseHandler {

     final OrderReviewActivity activity;

    OrderReviewResponseHandler(OrderReviewActivity activity) {
        super();
    	this.activity = activity;
    }

    public final void onSuccess(int statusCode, Header[] headers, String data) {
    	Logger.log("data:" + data);
        activity.showWrittenReview(data);
        if(activity.progressDialog != null && activity.progressDialog.isShowing())
            activity.progressDialog.dismiss();
    }

    public final void onFailure(int statusCode, Header[] headers, String data, Throwable throwable) {
        throwable.printStackTrace();
        activity.handler.postDelayed(new OrderReviewFailureRunnable(this), 100L);
    }
}
