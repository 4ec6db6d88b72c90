/*
 * Reads incoming SMS broadcasts for BindPhoneFragment and decodes each PDU. For messages whose
 * sender address ends with the fixed suffix, the first six-digit run in the body is put into
 * codeEdit and STOP_TIME is sent to countdownHandler.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SmsCodeReceiver extends BroadcastReceiver {
	final BindPhoneFragment fragment;

	SmsCodeReceiver(BindPhoneFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		SmsMessage msg = null;
		if (bundle != null) {
			Object[] smsObj = (Object[]) bundle.get("pdus");
			SmsMessage[] messages = new SmsMessage[smsObj.length];

			for (int i = 0; i < smsObj.length; i++) {
				messages[i] = SmsMessage.createFromPdu((byte[]) smsObj[i]);
			}

			// Each matching message in the broadcast overwrites codeEdit, so the last match wins.
			for (SmsMessage message : messages) {
				msg = message;
				if (msg.getOriginatingAddress().endsWith("840686")) {
					String text = msg.getMessageBody();
					// find returns the earliest match, so a body containing 12345678 yields
					// 123456, while a shorter run such as 12345 does not match.
					Pattern pattern = Pattern.compile("[0-9]{6}");
					Matcher matcher = pattern.matcher(text);
					if (matcher.find()) {
						String code = matcher.group();

						fragment.codeEdit.setText(code);
						fragment.countdownHandler
								.sendEmptyMessage(BindPhoneFragment.Command.STOP_TIME
										.ordinal());
					}
				}
			}
		}

	}
}
