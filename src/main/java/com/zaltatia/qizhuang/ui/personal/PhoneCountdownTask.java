/*
 * Timer callback that posts a TIMER command with arg1 1 to the phone fragment's handler, so the
 * countdown work runs on the handler's thread instead of the timer thread.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Message;

import java.util.TimerTask;

final class PhoneCountdownTask extends TimerTask {

    final PhoneFragment fragment;

    PhoneCountdownTask(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        Message message = fragment.handler.obtainMessage();
        message.what = PhoneFragment.Command.TIMER.ordinal();
        // arg1 1 tells a timer tick apart from the SMS receiver's TIMER message, which uses 0.
        message.arg1 = 1;
        fragment.handler.sendMessage(message);
    }
}
