package com.zaltatia.qizhuang.ui.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaltatia.qizhuang.util.ToastUtil;

/**
 * Blocks amounts that start with zero in the withdrawal field.
 */
final class TiXianAmountWatcher implements TextWatcher {
    final TiXianActivity activity;

    TiXianAmountWatcher(TiXianActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable) {
    }

    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Subtracting 48 from the char tests for the digit '0'; any such entry is cleared whole,
        // not just the leading digit.
        if (charsequence.length() > 0 && charsequence.charAt(0) - 48 == 0) {
            // Setting the text fires this watcher again, but the empty text fails the check, so it
            // does not loop.
            activity.amountInput.setText("");
            ToastUtil.show2("第一个数字不能为0");
        }
    }
}
