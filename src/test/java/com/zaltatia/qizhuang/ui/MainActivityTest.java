/*
 * Drives MainActivity through Robolectric against the test server that AppCase resets before each
 * test. The tab test walks the four tabs from last to first and waits for a text that only that
 * page shows. Tests that need a second start with different server or location data tear the first
 * activity down before changing anything.
 */
package com.zaltatia.qizhuang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.coupon.CouponFragment;
import com.zaltatia.qizhuang.ui.personal.LoginFragment;
import com.zaltatia.qizhuang.ui.personal.MineFragment;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;
import com.zaltatia.qizhuang.ui.shangcheng.ShangChengFragment;
import com.zaltatia.qizhuang.ui.zixun.ZiXunFragment;
import com.zaltatia.qizhuang.util.DisplayUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The main screen: its four tabs, the version check, the located city, leaving. */
public class MainActivityTest extends AppCase {

    /**
     * Label colour of the selected tab in ARGB; every other label is expected to be opaque white.
     */
    private static final int PINK = 0xfff0769e;
    /**
     * Tab label ids in tab-index order, so TABS[i] belongs to tab i and to pages[i] and seen[i]
     * below.
     */
    private static final int[] TABS = {R.id.tab_shop, R.id.tab_city, R.id.tab_consult, R.id.tab_personal};

    /**
     * The fragment now in the tab content container, or null when none is attached.
     */
    private static Object shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    @Test
    public void eachTabShowsItsPageAndOnlyItsLabelTurnsPink() {
        loginDemoUser();
        MainActivity main = start(MainActivity.class);
        Class<?>[] pages = {ShangChengFragment.class, CouponFragment.class, ZiXunFragment.class, MineFragment.class};
        String[] seen = {"我的积分", "美甲套餐", "美容", "ID：100001"};
        // Starts from the Me tab: with the demo user logged in, that tab shows MineFragment
        // instead of opening the login screen.
        for (int i = 3; i >= 0; i--) {
            main.findViewById(TABS[i]).performClick();
            String expected = seen[i];
            // Each page's data arrives from the server off the main thread, so the test waits for
            // the page's marker text. The text is copied to a local first because i changes and
            // the lambda needs a final value.
            settleUntil(() -> texts(main).contains(expected));
            assertEquals(i, main.tabHost.getCurrentTab());
            assertEquals(pages[i], shown(main).getClass());
            assertTrue(texts(main).contains(seen[i]));
            for (int t = 0; t < 4; t++) {
                assertEquals(t == i ? PINK : 0xffffffff, ((TextView) main.findViewById(TABS[t])).getCurrentTextColor());
            }
        }
    }

    @Test
    public void meOpensTheLoginScreenWhenLoggedOut() {
        // Logged out, the Me tab only starts PersonalActivity, so tab 0 stays current and the Me
        // label stays white.
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_personal).performClick();
        Intent login = nextStarted();
        assertEquals(PersonalActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, main.tabHost.getCurrentTab());
        assertEquals(0xffffffff, ((TextView) main.findViewById(R.id.tab_personal)).getCurrentTextColor());

        PersonalActivity personal = start(PersonalActivity.class, login);
        assertEquals(LoginFragment.class, personal.getSupportFragmentManager()
                .findFragmentById(R.id.fltPersonal).getClass());
        assertTrue(texts(personal).contains("登录"));
    }

    @Test
    public void onlyANewerVersionOnTheServerOffersTheUpdate() throws Exception {
        // With the version the data file ships, the check finds nothing newer and no dialog may
        // appear. This activity is destroyed before the server data changes.
        ActivityController<MainActivity> same = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        same.pause().stop().destroy();

        // Raising the server's version to 2 makes the next start's check report a newer build.
        Server.db.getJSONObject("version").put("version", 2);
        start(MainActivity.class);
        settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("已有更新的版本，是否前往下载", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog button's click reaches its listener through a main-looper message, so the
        // looper is idled before reading the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = nextStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://www.app.example/download/qizhuang.apk", download.getDataString());
    }

    @Test
    public void theLocatedCityIsLookedUpAndKeptInThePrefs() {
        // The first start uses the default located city, and its id and name reach the prefs once
        // the server lookup answers.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        SharedPreferences prefs = DisplayUtil.getPrefs(first.get());
        settleUntil(() -> !prefs.getString("locationCityId", "").isEmpty());
        assertEquals("330100", prefs.getString("locationCityId", ""));
        assertEquals("杭州", prefs.getString("locationCityName", ""));
        first.pause().stop().destroy();

        // The property switches the located city to one the server has no id for. It is cleared in
        // finally so that later tests get the default again.
        System.setProperty("qizhuang.city", "拉萨市");
        try {
            start(MainActivity.class);
        } finally {
            System.clearProperty("qizhuang.city");
        }
        // The wait is on the name, and the id is then expected to be empty rather than left at the
        // first run's value.
        settleUntil(() -> prefs.getString("locationCityName", "").equals("拉萨"));
        assertEquals("", prefs.getString("locationCityId", ""));
        assertEquals("拉萨", prefs.getString("locationCityName", ""));
    }

    @Test
    public void backOnceWarnsAndBackTwiceWithinTwoAndAHalfSecondsLeaves() {
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertEquals("再按一次退出", lastToast());
        assertFalse(main.isFinishing());
        // 2600 ms after the first press, the exit window has lapsed, so this press only warns
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press comes 2000 ms after the last one, inside the window, so it finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
