package com.zaltatia.qizhuang.ui.personal;

final class ProfileUploadRunnable implements Runnable {

    final CashTimerTask task;

    ProfileUploadRunnable(CashTimerTask cashTimerTask) {
        this.task = cashTimerTask;
    }

    @Override
    public final void run() {
        ImmediateCashActivity.tickCountdown(task.activity);
    }
}
