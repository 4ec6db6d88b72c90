/*
 * Fires on the timer thread each second and sends the empty message -1 to the fragment's
 * countdownHandler, without touching the fragment's views from the timer thread.
 */
package com.zaltatia.qizhuang.ui.personal;

import java.util.TimerTask;

final class ForgotPasswordCountdownTask extends TimerTask {

    final CodeSendHandler handler;

    ForgotPasswordCountdownTask(CodeSendHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.fragment.countdownHandler.sendEmptyMessage(-1);
    }
}
