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

    PhoneSmsReceiver(PhoneFragment phonefragment) {
        fragment = phonefragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Object pdus[] = (Object[]) bundle.get("pdus");
            SmsMessage messages[] = new SmsMessage[pdus.length];
            for (int i = 0; i < pdus.length; i++)
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

            int k = messages.length;
            int j = 0;
            while (j < k) {
                SmsMessage smsmessage = messages[j];
                // only the verification sender's messages carry the six-digit code
                if (smsmessage.getOriginatingAddress().endsWith("00511")) {
                    String s = smsmessage.getMessageBody();
                    Matcher matcher = Pattern.compile("[0-9]{6}").matcher(s);
                    if (matcher.find()) {
                        fragment.codeEdit.setText(matcher.group());
                        Message message = fragment.handler.obtainMessage();
                        message.what = PhoneFragment.Command.TIMER.ordinal();
                        message.arg1 = 0;
                        fragment.handler.sendMessage(message);
                    }
                }
                j++;
            }
        }
    }
}
