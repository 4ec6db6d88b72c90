/*
 * Checks the splash screen with the demo user logged in. While the screen is still up, push is set
 * up with the user's phone as its alias and an Android tag. MainActivity is started only once the
 * main looper's clock passes the delay, and the splash then finishes.
 */
package com.zaltatia.qizhuang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.zaltatia.qizhuang.AppCase;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class FirstActivityTest extends AppCase {

    @Test
    public void splashInitsPushThenHandsOverToMainAfterTwoAndAHalfSeconds() {
        loginDemoUser();
        FirstActivity splash = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // 2400 ms is just short of the two and a half second hand-over, so nothing may have been
        // started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertNull(nextStarted());
        assertEquals(DEMO_PHONE, JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().contains("Android"));
        assertFalse(splash.isFinishing());

        // Another 200 ms brings the clock to 2600 ms, which is past the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
