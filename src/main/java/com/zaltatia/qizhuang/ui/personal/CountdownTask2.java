package com.zaltatia.qizhuang.ui.personal;

import java.util.TimerTask;

final class CountdownTask2 extends TimerTask {

    final CodeSendHandler handler;

    CountdownTask2(CodeSendHandler paramCodeSendHandler) {
        this.handler = paramCodeSendHandler;
    }

    @Override
    public final void run() {
        handler.fragment.countdownHandler.sendEmptyMessage(-1);
    }
}
