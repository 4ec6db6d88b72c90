/*
 * Watches incoming SMS for the cash screen. It rebuilds each message from the broadcast's "pdus"
 * extra, and for a sender ending in the given digits it copies the first six-digit run of the body
 * into verifyCodeEdit and resets the countdown.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CashSmsReceiver extends BroadcastReceiver {

    final ImmediateCashActivity activity;

    CashSmsReceiver(ImmediateCashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            SmsMessage[] smsArray;
            Object[] pdus = (Object[]) bundle.get("pdus");
            // The array is sized from the PDU count, so every segment becomes its own SmsMessage
            // and is matched separately.
            smsArray = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++) {
                smsArray[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }
            for (SmsMessage sms : smsArray) {
                if (sms.getOriginatingAddress().endsWith("840686")) {
                    String messageBody = sms.getMessageBody();
                    // find() locates the first six consecutive digits anywhere in the body, so a
                    // body containing "1234567" fills in "123456".
                    Pattern pattern = Pattern.compile("[0-9]{6}");
                    Matcher matcher = pattern.matcher(messageBody);
                    if (matcher.find()) {
                        activity.verifyCodeEdit.setText(matcher.group());
                        activity.resetCountdown();
                    }
                }
            }
        }
    }
}
