/*
 * Handler for the detail activity. Message 100 refreshes the review list adapter, and every other
 * message is ignored.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.os.Handler;
import android.os.Message;

final class ReviewHandler extends Handler {
    final ZiXunInfoActivity activity;

    ReviewHandler(ZiXunInfoActivity activity){
        this.activity = activity;
    }

    @Override public final void handleMessage(Message message){
        super.handleMessage(message);
        switch (message.what){
            case 100:
                activity.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
