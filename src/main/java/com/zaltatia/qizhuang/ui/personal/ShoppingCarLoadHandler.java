/*
 * Receives the cart list response for MyShoppingCarActivity. The body goes to
 * handleCartListResponse, and a failure schedules ShoppingCarFailureTask on the activity's
 * handler.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class ShoppingCarLoadHandler extends TextHttpResponseHandler {
    final MyShoppingCarActivity activity;

    ShoppingCarLoadHandler(MyShoppingCarActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        Logger.log("data:" + responseString);
        activity.handleCartListResponse(responseString);
    }

    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        throwable.printStackTrace();
        // The task runs 100 ms later on the thread of the activity's Handler, not inside this
        // callback.
        activity.handler.postDelayed(new ShoppingCarFailureTask(this), 100L);
    }
}
