/*
 * Timer callback that posts an empty ADD_TIME command to the register fragment's handler, moving
 * each countdown tick onto the handler's thread.
 */
package com.zaltatia.qizhuang.ui.personal;

import java.util.TimerTask;

final class RegistCountdownTask extends TimerTask {

    final RegistFragment fragment;

    RegistCountdownTask(RegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.handler.sendEmptyMessage(RegistFragment.Command.ADD_TIME.ordinal());
    }
}
