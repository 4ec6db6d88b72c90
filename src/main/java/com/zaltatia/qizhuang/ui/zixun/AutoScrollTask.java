/*
 * Timer task that posts message 1 to the fragment's handler whenever auto-scroll is enabled, so
 * the tick's work runs on the handler's thread.
 */
package com.zaltatia.qizhuang.ui.zixun;

import java.util.TimerTask;

final class AutoScrollTask extends TimerTask{
    final ZiXunFragment fragment;
    AutoScrollTask(ZiXunFragment fragment){
        this.fragment = fragment;
    }

    @Override public final void run(){
        if (fragment.scrollEnabled){
            fragment.handler.sendEmptyMessage(1);
        }
    }
}
