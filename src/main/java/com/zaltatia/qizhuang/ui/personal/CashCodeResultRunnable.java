/*
 * Runs on the activity handler's thread after a successful code request, logging the JSON reply
 * and passing it with the owning activity to ImmediateCashActivity.handleSendCodeResult.
 */
package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;

import org.json.JSONObject;

final class CashCodeResultRunnable implements Runnable {

    final CashCodeResponseHandler handler;
    private final JSONObject result;

    CashCodeResultRunnable(CashCodeResponseHandler responseHandler, JSONObject result) {
        this.handler = responseHandler;
        this.result = result;
    }

    @Override
    public final void run() {
        Logger.log("data:" + result.toString());
        ImmediateCashActivity.handleSendCodeResult(handler.activity, result);
    }
}
