/*
 * Turns each timer tick (message 1) into message 1 for the page fragment at the pager's current
 * position, and ignores other messages. The size check skips ticks that arrive before any page
 * fragment exists.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.os.Handler;
import android.os.Message;

import com.zaltatia.qizhuang.ui.MainActivity;

final class ZiXunFragmentHandler extends Handler {
    final ZiXunFragment fragment;
    ZiXunFragmentHandler(ZiXunFragment fragment){
        this.fragment = fragment;
    }

    @Override public final void handleMessage(Message msg){
        super.handleMessage(msg);
        switch (msg.what){
            case 1:
                if (MainActivity.ziXunFragments.size() > 0){
                    int pos = fragment.viewPager.getCurrentItem();
                    ((ZiXunOneFragment)MainActivity.ziXunFragments.get(pos)).handler.sendEmptyMessage(1);
                }
                break;
            default:
                break;
        }
    }
}
