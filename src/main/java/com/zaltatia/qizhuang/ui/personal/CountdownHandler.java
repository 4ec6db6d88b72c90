/*
 * Drives ForgotPasswordFragment's verification-code button on the Looper thread it was created on.
 * A what of -1 is one countdown tick, -2 stops the countdown at once, and 0 or 2 show msg.obj as a
 * toast.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.os.Handler;
import android.os.Message;

import com.zaltatia.qizhuang.util.ToastUtil;

final class CountdownHandler extends Handler {
	final ForgotPasswordFragment fragment;

	CountdownHandler(ForgotPasswordFragment fragment) {
		this.fragment = fragment;
	}

	/*
	 * 根据不同的消息显示不同的提示
	 */
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case -1:

			// Shows the current value, then decrements it: with countdownSeconds at 60 the button
			// reads 60 and the field becomes 59.
			if (fragment.countdownSeconds > 0) {
				this.fragment.codeButton.setText(String.valueOf(
						(fragment.countdownSeconds = fragment.countdownSeconds- 1)
								+ 1));
			} else {
				if (fragment.countdownTimer != null) {
					fragment.countdownTimer.cancel();
					fragment.countdownTimer = null;
				}

				// Resetting to 60 and restoring this exact label lets sendVerificationCode send
				// again, since it only sends while the button text equals that label.
				fragment.countdownSeconds = 60;
				fragment.codeButton.setText("获取验证码");
			}
			break;
		case -2:

			if (fragment.countdownTimer != null) {
				fragment.countdownTimer.cancel();
				fragment.countdownTimer = null;
			}

			fragment.countdownSeconds = 60;
			fragment.codeButton.setText("获取验证码");
			break;
		case 0:

			// A null obj shows as the text null.
			ToastUtil.show(String.valueOf(msg.obj));
			break;

		case 2:

			ToastUtil.show(String.valueOf(msg.obj));
			break;
		default:
			break;
		}

	}
}
