/*
 * Tests the city deals tab of MainActivity against the Server backend. It opens the tab, reads the
 * deal rows, pages through them by tapping the list footer, answers the located-city dialog and
 * the city picker, and checks what a tapped deal sends to its page. The located city comes from
 * the system property qizhuang.city, which one test sets and the After method clears; with it
 * unset, the first test expects 杭州. rowTexts and loadMore both build row views through the adapter
 * rather than reading on-screen children. dialogText counts only a showing dialog, so a dismissed
 * one reads as none.
 */
package com.zaltatia.qizhuang.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.common.CityActivity;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;
import com.zaltatia.qizhuang.util.DisplayUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The city deals tab: the chosen city's deals page by page, the located-city offer, a deal's page. */
public class CouponTest extends AppCase {

    /**
     * Clearing the property after each test keeps a city set by one test from changing the dialog
     * another test expects.
     */
    @After
    public void locatedCityBack() {
        System.clearProperty("qizhuang.city");
    }

    private static MainActivity openTab() {
        MainActivity main = start(MainActivity.class);
        // The deals tab loads only once its tab button is clicked and the resulting work has
        // settled.
        main.findViewById(R.id.tab_city).performClick();
        settle();
        return main;
    }

    /** the names of the deal rows, read from the rows the list would show */
    private static List<String> rowTexts(ListView list) {
        List<String> names = new ArrayList<>();
        // Position 0 and the last position, the footer that loadMore taps, are skipped: with 20
        // deals the loop reads positions 1 to 20. Rows are built through getView, so rows scrolled
        // off screen are read as well.
        for (int i = 1; i < list.getCount() - 1; i++) {
            names.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return names;
    }

    /** taps the list's footer, as a person does to load the next page */
    private static void loadMore(ListView list) {
        ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
        // Settling lets the page request finish and its rows reach the adapter before the caller
        // reads them.
        settle();
    }

    private static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null both when no dialog was ever shown and when the latest one is already
        // dismissed.
        return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void dealsPageByPageTheLocatedCityOfferAndADealsPage() {
        MainActivity main = openTab();
        TextView city = main.findViewById(R.id.left_text);
        ListView list = main.findViewById(R.id.huodong_list);
        assertEquals("全部", city.getText().toString());
        // The first page fills 20 rows and the second adds only 2, after which pull-to-load is
        // expected to be off.
        assertEquals(20, rowTexts(list).size());
        assertTrue(rowTexts(list).contains("美甲套餐"));
        loadMore(list);
        assertEquals(22, rowTexts(list).size());
        assertTrue(rowTexts(list).contains("婚礼跟妆"));
        assertFalse(((com.zaltatia.qizhuang.view.XListView) list).getPullLoadEnable());

        // the located city (杭州) is offered once; switching keeps it
        assertEquals("定位到您在杭州，是否切换", dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("杭州", city.getText().toString());
        // Switching writes the chosen city's id to the shared prefs under cityId, so the choice
        // outlives the screen.
        assertEquals("330100", DisplayUtil.getPrefs(main).getString("cityId", ""));
        assertEquals(20, rowTexts(list).size());
        loadMore(list);
        assertEquals(21, rowTexts(list).size());
        // The 杭州 pages hold 21 deals in all, none of them 瑜伽体验课, which appears only once 上海 is
        // chosen.
        assertFalse(rowTexts(list).contains("瑜伽体验课"));

        // a deal opens its page with the city
        list.performItemClick(null, 2, 0);
        Intent detail = nextStarted();
        assertEquals(ShangPinInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The deal page gets the city id chosen above in its code extra.
        assertEquals("330100", detail.getStringExtra("code"));
        assertEquals(rowTexts(list).get(1), ((ShangChengInfo) detail.getSerializableExtra("info")).name);

        // the city label picks another city
        city.performClick();
        Intent pick = nextStarted();
        assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
        // The picker is started from the very Intent the main screen sent, so its result can be
        // routed back to that request.
        CityActivity cities = start(CityActivity.class, pick);
        ((ListView) cities.findViewById(R.id.comment_refresh_view)).performItemClick(null, 8, 0);
        assertEquals("上海", ((CityInfo) shadowOf(cities).getResultIntent().getSerializableExtra("info")).simpleName);
        // receiveResult hands the picker's result code and Intent to the main screen as if
        // CityActivity had finished normally.
        shadowOf(main).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        settle();
        assertEquals("上海", city.getText().toString());
        // 上海 has 4 deals, fewer than one page.
        assertEquals(4, rowTexts(list).size());
        assertTrue(rowTexts(list).contains("瑜伽体验课"));
    }

    @Test
    public void aCityNotServedOrWithoutDealsSaysSo() {
        // The located city is not served, while the saved city is served but has no deals, so both
        // messages appear on a single open.
        System.setProperty("qizhuang.city", "拉萨市");
        // 广州 is served but has no deals
        DisplayUtil.getPrefs(RuntimeEnvironment.getApplication()).edit()
                .putString("cityId", "440100").putString("cityName", "广州").commit();
        MainActivity main = openTab();
        assertEquals("广州", ((TextView) main.findViewById(R.id.left_text)).getText().toString());
        // The toast answers the saved city's empty list, the dialog the located city.
        assertEquals("暂无卡券", lastToast());
        assertEquals("您当前所在城市暂未开通", dialogText());
    }

    @Test
    public void aMalformedDealStopsTheSpinnerAndShowsNoneOfItsPage() throws Exception {
        // d02, the second deal, without its name
        Server.db.getJSONArray("goods").getJSONObject(25).remove("name");
        ListView list = openTab().findViewById(R.id.huodong_list);
        // The whole page is dropped rather than just the broken deal, and the loading text is
        // gone, so the spinner ended.
        assertEquals(0, rows(list));
        assertFalse(texts(list).contains("正在加载..."));
    }

    @Test
    public void aLoadMorePageWithAMalformedDealIsAskedForAgainWithoutDoubles() throws Exception {
        ListView list = openTab().findViewById(R.id.huodong_list);
        // d22, the second deal of page 2, without its name
        Server.db.getJSONArray("goods").getJSONObject(45).remove("name");
        loadMore(list);
        // The failed second page leaves the first 20 rows as they were.
        assertEquals(20, rowTexts(list).size());
        Server.db.getJSONArray("goods").getJSONObject(45).put("name", "婚礼跟妆");
        loadMore(list);
        // Once the name is back, page 2 is requested again and appended once: 20 plus 2 gives 22,
        // not 24.
        assertEquals(22, rowTexts(list).size());
    }
}
