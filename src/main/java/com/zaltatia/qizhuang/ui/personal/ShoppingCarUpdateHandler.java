/*
 * Receives the response to a cart update request from MyShoppingCarActivity and passes a success
 * body to handleCartUpdateResponse.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

final class ShoppingCarUpdateHandler extends TextHttpResponseHandler {
    final MyShoppingCarActivity activity;

    ShoppingCarUpdateHandler(MyShoppingCarActivity activity) {
        this.activity = activity;
    }

    public final void onSuccess(int statusCode, Header headers[], String responseString) {
        Logger.log("data:" + responseString);
        activity.handleCartUpdateResponse(responseString);
    }

    public final void onFailure(int statusCode, Header headers[], String responseString, Throwable throwable) {
        throwable.printStackTrace();
        // Only the failure path closes progressDialog here; this handler does not close it on
        // success.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
