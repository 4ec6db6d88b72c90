package com.zaltatia.qizhuang.ui.personal;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

/** Delivers a text message to the app as the phone would: an SMS_RECEIVED broadcast with one GSM PDU. */
final class Sms {

    private Sms() {
    }

    static void receive(String sender, String body) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{pdu(sender, body)});
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    /** SMS-DELIVER, no service centre, national number, GSM 7-bit text (ASCII letters and digits are the same there) */
    private static byte[] pdu(String sender, String body) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x00);
        o.write(0x04);
        // Digit count, not byte count. The digits follow two to a byte, low nibble first, so
        // "1065" is written as 0x01, 0x56; an odd length ends with an F nibble.
        o.write(sender.length());
        o.write(0x81);
        for (int i = 0; i < sender.length(); i += 2) {
            int lo = sender.charAt(i) - '0';
            int hi = i + 1 < sender.length() ? sender.charAt(i + 1) - '0' : 0xF;
            o.write(hi << 4 | lo);
        }
        o.write(0x00);
        o.write(0x00);
        byte[] time = {0x52, 0x21, 0x21, 0x21, 0x21, 0x21, 0x00};
        o.write(time, 0, time.length);
        // Septet count. The 19 characters of "Your code is 123456" pack into (19 × 7 + 7) / 8 = 17
        // bytes.
        o.write(body.length());
        byte[] packed = new byte[(body.length() * 7 + 7) / 8];
        for (int i = 0; i < body.length(); i++) {
            // Only the low seven bits are kept, so a character outside ASCII arrives changed.
            int c = body.charAt(i) & 0x7F;
            int bit = i * 7;
            packed[bit / 8] |= (byte) (c << (bit % 8));
            // From bit 2 of a byte on, a septet no longer fits, and its top bits spill into the
            // next byte.
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        o.write(packed, 0, packed.length);
        return o.toByteArray();
    }
}
