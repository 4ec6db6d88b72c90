/*
 * Receives the reply to the user's coupon page request. On success the raw body goes to
 * MyDiKouQuanActivity.onCouponsLoaded. On failure the error is printed and, 100 ms later on the
 * activity's handler, MyCouponRetryRunnable stops the refresh and load-more spinners and steps the
 * page back.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

// AsyncHttpResponseHandler: 我的优惠券列表加载
final class MyCouponLoadHandler extends TextHttpResponseHandler {
    final MyDiKouQuanActivity activity;

    MyCouponLoadHandler(MyDiKouQuanActivity myDiKouQuanActivity) {
        super();
        this.activity = myDiKouQuanActivity;
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger.log("data:" + responseString);
        MyDiKouQuanActivity.onCouponsLoaded(this.activity, responseString);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
        error.printStackTrace();
        this.activity.handler.postDelayed(new MyCouponRetryRunnable(this), 100);
    }
}
