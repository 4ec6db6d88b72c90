package com.zaltatia.qizhuang.ui.personal;

import java.util.TimerTask;

final class CountdownTask2 extends TimerTask {

    final CodeSendHandler handler;

    CountdownTask2(CodeSendHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.fragment.countdownHandler.sendEmptyMessage(-1);
    }
}
