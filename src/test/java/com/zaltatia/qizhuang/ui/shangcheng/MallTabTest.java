/*
 * Tests the mall tab of MainActivity, started through startMain, against the in-process Server.
 * Opening the tab signs a logged-in user in and adds points, but it does not do so again on the
 * same day. The goods list pages 20 at a time, with a footer that loads more and a pull-down that
 * refreshes. A banner pager turns on a timer, and its dot indicator keeps step with it. Taps on
 * goods and banners start the detail or web screen with a ShangChengInfo extra, which info reads
 * back. Other cases cover a logged-out tab, a missing network and a malformed item.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.common.AdWebActivity;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.ui.common.ShopCase;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

/** The mall tab: sign-in, banners, the hot goods pages and where their taps lead; no network. */
public class MallTabTest extends ShopCase {

    private static ShangChengInfo info(Intent started) {
        return (ShangChengInfo) started.getSerializableExtra("info");
    }

    @Test
    public void signsInShowsBannersAndPagesOfGoodsThatOpenTheirDetail() throws Exception {
        loginDemoUser();
        MainActivity main = startMain();
        // Signing in adds 5 to the demo user's score, so 265 appears both on the tab and in the
        // stored record.
        assertEquals("签到成功  +5积分", lastToast());
        assertTrue(texts(main).contains("265"));
        assertEquals("265", Server.user(DEMO_PHONE).getString("validScore"));

        ListView list = main.findViewById(R.id.shangcheng_list);
        // The first page has 20 rows. The footer loads the last 4 and then hides because nothing
        // is left, and pull-down reloads page one only and shows the footer again.
        assertEquals(20, rows(list));
        assertTrue(texts(list).contains("补水保湿面膜"));
        Lists.footer(list).performClick();
        settle();
        assertEquals(24, rows(list));
        assertEquals(View.GONE, Lists.footer(list).getVisibility());
        Lists.pullDown(list);
        settle();
        assertEquals(20, rows(list));
        assertEquals(View.VISIBLE, Lists.footer(list).getVisibility());

        Lists.tap(list, 2);
        Intent detail = nextStarted();
        assertEquals(ShangPinInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("补水保湿面膜", info(detail).name);

        // three banners, as many dots; the timer turns the pages and the dots follow
        ViewPager pager = main.findViewById(R.id.shangcheng_banner_pager);
        View dots = main.findViewById(R.id.shangcheng_banner_indicator);
        assertEquals(3, pager.getAdapter().getCount());
        // The indicator's private num and current fields are read by reflection; num must equal
        // the number of banner pages.
        assertEquals(3, (int) ReflectionHelpers.getField(dots, "num"));
        // one tick of the 3 s timer turns one page
        shadowOf(Looper.getMainLooper()).idle();
        int at = pager.getCurrentItem();
        Thread.sleep(3200);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(at, pager.getCurrentItem());
        assertEquals(pager.getCurrentItem(), (int) ReflectionHelpers.getField(dots, "current"));

        // With page 1 current, the pages on both sides are laid out too, so the pager's children
        // cover all three banners; sets are compared because child order need not match page
        // order.
        pager.setCurrentItem(1, false);
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            Intent banner = nextStarted();
            // A banner of type 1 opens a product detail and is named by the goods name; any other
            // type opens the web screen and is named by its url.
            opened.add(banner.getComponent().getShortClassName() + " " + (info(banner).bannerType.equals("1")
                    ? info(banner).name : info(banner).url));
        }
        Set<String> banners = new HashSet<>();
        banners.add(".ui.common.ShangPinInfoActivity " + Server.row("goods", "id", "g03").getString("name"));
        banners.add(".ui.common.ShangPinInfoActivity " + Server.row("goods", "id", "d01").getString("name"));
        banners.add(".ui.common.AdWebActivity http://www.app.example/articleDetail.do?artId=n10");
        assertEquals(banners, opened);

        // back on the tab the same day: the score is read again, no second sign-in
        ShadowToast.reset();
        main.findViewById(R.id.tab_consult).performClick();
        main.findViewById(R.id.tab_shop).performClick();
        settle();
        assertNull(lastToast());
        assertEquals("265", Server.user(DEMO_PHONE).getString("validScore"));
    }

    @Test
    public void loggedOutTheTabAsksToLogInForPointsCartAndVouchers() {
        MainActivity main = startMain();
        // Logged out, the header shows a login prompt and no sign-in toast appears; points, cart
        // and vouchers each lead to the login screen.
        assertTrue(texts(main).contains("请点击登陆"));
        assertNull(lastToast());
        for (int id : new int[]{R.id.shangcheng_points_layout, R.id.shangcheng_shopping_car_layout,
                R.id.shangcheng_discount_layout}) {
            main.findViewById(id).performClick();
            assertEquals(PersonalActivity.class.getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void withoutANetworkNothingIsSentAndTheToastShowsOnceInThreeSeconds() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the tab sends no request, so the list stays empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.shangcheng_list);
        assertEquals(0, rows(list));
        assertEquals("没有可用的网络连接，请检查网络.", lastToast());
        // the screen's several requests showed it once; three seconds on, the next shows it again
        assertEquals(1, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        startMain();
        assertEquals(2, ShadowToast.shownToastCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void aMalformedItemStopsTheSpinnersAndShowsTheItemsBeforeIt() throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.shangcheng_list);
        JSONArray goods = Server.db.getJSONArray("goods");
        // page 2 then page 1, each with its second item (g22, g02) without a name
        goods.getJSONObject(21).remove("name");
        Lists.footer(list).performClick();
        settle();
        assertEquals(21, rows(list));
        assertEquals(View.GONE, Lists.footer(list).getVisibility());
        // Then page 1's second item loses its name; the refresh leaves just the first item, and no
        // loading row stays on screen.
        goods.getJSONObject(1).remove("name");
        Lists.pullDown(list);
        settle();
        assertEquals(1, rows(list));
        assertFalse(texts(list).contains("正在加载..."));
    }
}
