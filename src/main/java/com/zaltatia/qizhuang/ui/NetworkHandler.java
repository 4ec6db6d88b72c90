/*
 * Handles network warnings: message 1 shows a toast and blocks further toasts, message 2 unblocks
 * them, and other codes are ignored.
 */
package com.zaltatia.qizhuang.ui;

import android.os.Handler;
import android.os.Message;

import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;

final class NetworkHandler extends Handler {
    private final int whatCheck = 1;
    private final int whatReset = 2;
    private boolean canNotify = true;

    @Override
    public final void handleMessage(Message msg) {
        Logger.log("QzApplication:what:" + msg.what + "  :" + canNotify);

        super.handleMessage(msg);
        switch (msg.what) {
        case whatCheck:
            // Show the "no network" toast at most once every three seconds
            if (canNotify) {
                ToastUtil.show("没有可用的网络连接，请检查网络.");
                canNotify = false;
                // The reset is sent through MyApp.uiHandler, so it reaches this flag when this
                // object is that shared instance.
                MyApp.uiHandler.sendEmptyMessageDelayed(whatReset, 3000);
            }
            break;
        case whatReset:
            canNotify = true;
            break;
        default:
            break;
        }

    }
}
