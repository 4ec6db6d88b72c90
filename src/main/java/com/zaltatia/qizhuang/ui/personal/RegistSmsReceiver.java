/*
 * Reads incoming SMS broadcasts. For messages from a sender ending in a fixed suffix, it fills the
 * register fragment's code field with the first six-digit run in the body and posts STOP_TIME to
 * the fragment's handler. Other senders, and bodies without six digits, are ignored.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RegistSmsReceiver extends BroadcastReceiver {

    final RegistFragment fragment;

    RegistSmsReceiver(RegistFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object pdus[] = (Object[]) bundle.get("pdus");
            // Each raw PDU in the "pdus" extra is decoded into its own SmsMessage.
            SmsMessage messages[] = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++)
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

            int count = messages.length;
            int index = 0;
            while (index < count) {
                SmsMessage sms = messages[index];
                // only the verification sender's messages carry the six-digit code
                if (sms.getOriginatingAddress().endsWith("840686")) {
                    String body = sms.getMessageBody();
                    Matcher matcher = Pattern.compile("[0-9]{6}").matcher(body);
                    // Each matching message in a batch overwrites the field and sends STOP_TIME
                    // again, so the last match wins.
                    if (matcher.find()) {
                        fragment.codeEdit.setText(matcher.group());
                        fragment.handler.sendEmptyMessage(RegistFragment.Command.STOP_TIME.ordinal());
                    }
                }
                index++;
            }
        }
    }
}
