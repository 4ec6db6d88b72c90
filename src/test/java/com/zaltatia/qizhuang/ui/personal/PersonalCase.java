package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zaltatia.qizhuang.AppCase;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the personal-screen tests share: typing, reading, waiting for an answer or a toast. */
abstract class PersonalCase extends AppCase {

    /** Taps the view and returns the toast the tap leads to, or null. */
    static String toastOf(Activity a, int id) {
        // Cleared first so that a toast left by an earlier step is never taken for this tap's.
        ShadowToast.reset();
        a.findViewById(id).performClick();
        settleUntil(() -> lastToast() != null);
        return lastToast();
    }

    /** The code comes by SMS from sender: the screen fills it in and its code button stops counting. */
    static void smsFillsTheCode(Activity a, String sender, String code, int field, int button) {
        Sms.receive(sender, "Your code is " + code);
        settle();
        assertEquals(code, text(a, field));
        assertEquals("获取验证码", text(a, button));
    }

    /** What the backend replacement prints while the action runs: a line a request, its method first. */
    static String serverLog(Runnable action) {
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        // Autoflush, so each line the backend prints is already in the buffer when it is read.
        System.setOut(new java.io.PrintStream(log, true));
        try {
            action.run();
        } finally {
            // Restored even when the action's assertion fails, so later output is not swallowed.
            System.setOut(out);
        }
        return log.toString();
    }

    /** PersonalActivity showing this page first, as the app's callers start it. */
    static PersonalActivity page(Class<? extends Fragment> first) {
        // The extra is keyed by the activity's class name and holds the fragment class to show.
        return start(PersonalActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalActivity.class)
                .putExtra(PersonalActivity.class.getName(), first));
    }
}
