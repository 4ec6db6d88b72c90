package com.zaltatia.qizhuang.ui.personal;

import com.zaltatia.qizhuang.util.Logger;

import org.json.JSONObject;

final class CashResultRunnable implements Runnable {

    final CashResponseHandler handler;
    private final JSONObject result;

    CashResultRunnable(CashResponseHandler cashResponseHandler, JSONObject result) {
        this.handler = cashResponseHandler;
        this.result = result;
    }

    @Override
    public final void run() {
        Logger.log("data:" + result.toString());
        ImmediateCashActivity.handleSendCodeResult(handler.activity, result);
    }
}
