/*
 * Starts TestActivity and checks that its title bar, labelled "测试", finishes the screen when
 * clicked. Checking isFinishing before the click shows that the close comes from the tap and not
 * from start-up.
 */
package com.zaltatia.qizhuang.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.TestActivity;

import org.junit.Test;

/** ui/TestActivity: a title bar that closes the screen. */
public class TestScreenTest extends AppCase {

    @Test
    public void tappingTheTitleBarCloses() {
        TestActivity screen = start(TestActivity.class);
        assertTrue(texts(screen).contains("测试"));
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.layout_title).performClick();
        assertTrue(screen.isFinishing());
    }
}
