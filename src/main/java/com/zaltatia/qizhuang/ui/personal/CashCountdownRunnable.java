/*
 * Advances the cash screen's countdown by one step on the activity handler's thread, once for each
 * CashTimerTask firing.
 */
package com.zaltatia.qizhuang.ui.personal;

final class CashCountdownRunnable implements Runnable {

    final CashTimerTask task;

    CashCountdownRunnable(CashTimerTask cashTimerTask) {
        this.task = cashTimerTask;
    }

    @Override
    public final void run() {
        ImmediateCashActivity.tickCountdown(task.activity);
    }
}
