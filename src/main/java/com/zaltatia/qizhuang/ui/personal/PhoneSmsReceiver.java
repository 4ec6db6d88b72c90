/*
 * Reads incoming SMS broadcasts. For each message whose sender ends in a fixed suffix, it copies
 * the first six-digit run in the body into the fragment's code field and posts a TIMER command
 * with arg1 0 to the fragment's handler.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PhoneSmsReceiver extends BroadcastReceiver {

    final PhoneFragment fragment;

    PhoneSmsReceiver(PhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The "pdus" extra holds one raw PDU byte array per message part, and each is decoded
            // into an SmsMessage before its sender is checked.
            Object pdus[] = (Object[]) bundle.get("pdus");
            SmsMessage messages[] = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++)
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

            int count = messages.length;
            int index = 0;
            while (index < count) {
                SmsMessage sms = messages[index];
                // only the verification sender's messages carry the six-digit code
                if (sms.getOriginatingAddress().endsWith("00511")) {
                    String body = sms.getMessageBody();
                    // find() takes only the first match, so "code 123456, ref 7654321" fills
                    // 123456; a body holding only "ref 7654321" fills its first six digits,
                    // 765432.
                    Matcher matcher = Pattern.compile("[0-9]{6}").matcher(body);
                    if (matcher.find()) {
                        fragment.codeEdit.setText(matcher.group());
                        Message message = fragment.handler.obtainMessage();
                        message.what = PhoneFragment.Command.TIMER.ordinal();
                        // arg1 0 marks the code as filled from an SMS, as against the timer task's
                        // arg1 1. Each matching message in a batch overwrites the field and sends
                        // its own TIMER message.
                        message.arg1 = 0;
                        fragment.handler.sendMessage(message);
                    }
                }
                index++;
            }
        }
    }
}
