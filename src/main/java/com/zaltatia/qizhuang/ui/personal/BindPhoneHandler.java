/*
 * Runs on the handler's thread and turns integer message codes into UI actions on the bind-phone
 * fragment. Depending on the code it shows the message text, closes the screen, or moves the
 * fragment's countdown through its start, tick and reset methods. Codes other than 0 to 4 fall
 * through to the empty default.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.zaltatia.qizhuang.util.ToastUtil;

final class BindPhoneHandler extends Handler {

    final BindPhoneFragment fragment;

    BindPhoneHandler(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
        default:
            break;

        // The keyboard is hidden through the password field's window token before going back. The
        // toast then shows message.obj, which String.valueOf prints as "null" when obj was never
        // set.
        case 1:
            ((InputMethodManager)fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(fragment.passwordEdit.getWindowToken(), 0);
            fragment.getActivity().onBackPressed();
            ToastUtil.show(String.valueOf(message.obj));
            break;

        case 0:
            ToastUtil.show(String.valueOf(message.obj));
            break;

        case 2:
            BindPhoneFragment.startCountdown(fragment);
            break;

        case 3:
            BindPhoneFragment.tickCountdown(fragment);
            break;

        case 4:
            fragment.resetCountdown();
            break;
        }
    }
}
