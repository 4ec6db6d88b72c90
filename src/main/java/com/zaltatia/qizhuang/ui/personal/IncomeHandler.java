package com.zaltatia.qizhuang.ui.personal;

import android.os.Handler;
import android.os.Message;

import com.zaltatia.qizhuang.util.Logger;

/**
 * Refreshes the income list's adapter when message 100 arrives. Every other message code is logged
 * and otherwise ignored.
 */
final class IncomeHandler extends Handler {
  final MyIncomeActivity activity;
  
  IncomeHandler(MyIncomeActivity activity) {
    this.activity = activity;
  }

  public final void handleMessage(Message message) {
    Logger.log("HuoDongFragment.waht:" + message.what);
    super.handleMessage(message);
    // Only case 100 falls out of the switch to the notify call. The default case returns before
    // reaching it.
    switch (message.what) {
    default:
      return;
    case 100:
    }
    this.activity.adapter.notifyDataSetChanged();
  }
}
