/*
 * Drives the city picker: the rows it builds from the backend's cities, a jump from the side bar,
 * and closing it by the saved-city button, a row or the located city, with each pick checked in
 * the result and in the shared prefs. The second test sets the system property qizhuang.city to
 * change the located city.
 */
package com.zaltatia.qizhuang.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.util.DisplayUtil;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The city picker: the backend's cities in pinyin order under letters, the located city, the pick. */
public class CityTest extends AppCase {

    @After
    public void locatedCityBack() {
        // Cleared after every test, so a located city set by one test never reaches the next.
        System.clearProperty("qizhuang.city");
    }

    /**
     * Fails unless the screen is closing with RESULT_OK, then returns the CityInfo it put under
     * the extra "info".
     */
    private static CityInfo picked(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return (CityInfo) shadowOf(screen).getResultIntent().getSerializableExtra("info");
    }

    @Test
    public void citiesInPinyinOrderWithLettersTheLocatedCityAndAPick() {
        CityActivity screen = start(CityActivity.class);
        ListView list = screen.findViewById(R.id.comment_refresh_view);
        assertEquals(Arrays.asList("定位城市", "杭州", "当前城市", "全部"), texts(list.getChildAt(1)));
        List<String> rows = new ArrayList<>();
        // Skips position 0 (the pull header), position 1 (the location header) and the last
        // position (the footer that Lists.footer reads). A letter is shown inside the row of its
        // first city, so B and 北京 come from one row.
        for (int i = 2; i < list.getCount() - 1; i++) {
            rows.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        assertEquals(Arrays.asList("B", "北京", "C", "长沙", "成都", "G", "广州", "H", "杭州", "N", "南京",
                "S", "上海", "深圳", "苏州", "T", "天津", "W", "武汉", "X", "西安"), rows);

        // the side bar's S goes to 上海 (data row 6, after the pull header and the location header)
        View bar = screen.findViewById(R.id.central_sidebar);
        // 18.5/26 of the bar's height is the middle of the nineteenth of 26 equal bands, which is
        // S in A to Z.
        float y = bar.getHeight() * 18.5f / 26;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        settle();
        // 上海 is the seventh city (北京, 长沙, 成都, 广州, 杭州, 南京, 上海), so it is index 6 among the cities,
        // and the two headers put it at list position 8.
        assertEquals(8, list.getFirstVisiblePosition());

        // the saved city closes with no result
        screen.findViewById(R.id.main_cancel_btn).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());

        // a row: 上海, into the prefs
        screen = start(CityActivity.class);
        list = screen.findViewById(R.id.comment_refresh_view);
        list.performItemClick(null, 8, 0);
        assertEquals("310100", picked(screen).code);
        assertEquals("上海", DisplayUtil.getPrefs(screen).getString("cityName", ""));
        assertEquals("310100", DisplayUtil.getPrefs(screen).getString("cityId", ""));

        // the located city, beside the saved one
        screen = start(CityActivity.class);
        // The new screen reads the saved city back from the prefs, so the pick outlives the screen
        // that made it.
        assertEquals("上海", ((TextView) screen.findViewById(R.id.main_cancel_btn)).getText().toString());
        screen.findViewById(R.id.view_location).performClick();
        assertEquals("杭州", picked(screen).simpleName);
        assertEquals("330100", DisplayUtil.getPrefs(screen).getString("cityId", ""));
    }

    @Test
    public void aLocatedCityTheBackendDoesNotServeCannotBePicked() {
        System.setProperty("qizhuang.city", "拉萨市");
        CityActivity screen = start(CityActivity.class);
        TextView located = screen.findViewById(R.id.view_location);
        assertEquals("未开通", located.getText().toString());
        located.performClick();
        // Shown as 未开通, the located city can't be picked: the tap leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}
