/*
 * Rejects an amount that starts with zero: whenever the text changes and its first character is
 * '0', the input is cleared and a toast explains why.
 */
package com.zaltatia.qizhuang.ui.common;

import android.text.Editable;
import android.text.TextWatcher;

import com.zaltatia.qizhuang.util.ToastUtil;

final class TiXianAmountWatcher implements TextWatcher {
    final TiXianActivity activity;

    TiXianAmountWatcher(TiXianActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable s) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 48 is the character code of '0'. For example, "0" and "05" are cleared while "50" is
        // kept; clearing re-enters this method with empty text, which passes the length check.
        if (s.length() > 0 && s.charAt(0) - 48 == 0) {
            activity.amountInput.setText("");
            ToastUtil.show("第一个数字不能为0");
        }
    }
}
