/*
 * Runs on the Timer's own thread, so it only posts a CashCountdownRunnable to the activity handler
 * and touches no views itself.
 */
package com.zaltatia.qizhuang.ui.personal;

import java.util.TimerTask;

final class CashTimerTask extends TimerTask {

    final ImmediateCashActivity activity;

    CashTimerTask(ImmediateCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.handler.post(new CashCountdownRunnable(this));
    }
}
