/*
 * Drives the city picker through open(), which passes the label "全部" under the picker's class name
 * as the key. The first test taps a listed city and then the located city, and checks the "info"
 * CityInfo in the result intent, the result code and the preferences. Those preferences persist
 * between its two open() calls, which is how the second visit shows the saved 北京. The second test
 * sets the qizhuang.city property to a city without service. The third edits the shared city array
 * in Server.db and pulls the list down to see it reloaded.
 */
package com.zaltatia.qizhuang.ui.huodong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.util.DisplayUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CityActivityTest extends AppCase {

    /** The events tab starts the picker with its city label, for result 1. */
    private static CityActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CityActivity.class);
        intent.putExtra(CityActivity.class.getName(), "全部");
        return start(CityActivity.class, intent);
    }

    @Test
    public void listsCitiesShowsLocatedCityAndReturnsThePickedOne() {
        CityActivity picker = open();
        assertTrue(texts(picker).containsAll(java.util.Arrays.asList("杭州", "全部", "北京", "上海")));

        // a city row: saved and returned
        ListView list = (ListView) picker.findViewById(R.id.city_list);
        // The index counts from the top of the list: 0 is the pull-down header, 1 the city header,
        // 2 "全部", 3 杭州 and 4 北京. The same value goes in as both position and id, so adding a
        // header shifts the row and both arguments together.
        int row = 2 + 2; // pull-down header, city header, then "全部", 杭州, 北京
        list.performItemClick(list.getChildAt(row), row, row);
        assertTrue(picker.isFinishing());
        CityInfo city = (CityInfo) shadowOf(picker).getResultIntent().getSerializableExtra("info");
        assertEquals("北京", city.simpleName);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("110100", DisplayUtil.getPrefs(picker).getString("cityId", ""));

        // the located city: returned the same way; the saved one shows on the next visit
        picker = open();
        assertEquals("北京", ((TextView) picker.findViewById(R.id.tv_area_city)).getText().toString());
        picker.findViewById(R.id.tv_current_city).performClick();
        assertEquals("杭州", ((CityInfo) shadowOf(picker).getResultIntent().getSerializableExtra("info")).simpleName);
        assertEquals("杭州", DisplayUtil.getPrefs(picker).getString("cityName", ""));
    }

    @Test
    public void aLocatedCityWithoutServiceIsNotOpenAndCannotBePicked() {
        // The property is read when the picker opens, so it must be set before open(). The finally
        // block clears it so that later tests see the usual located city, 杭州.
        System.setProperty("qizhuang.city", "拉萨市");
        try {
            CityActivity picker = open();
            TextView located = (TextView) picker.findViewById(R.id.tv_current_city);
            assertEquals("未开通", located.getText().toString());
            located.performClick();
            assertFalse(picker.isFinishing());
        } finally {
            System.clearProperty("qizhuang.city");
        }
    }

    /** A pull-down reloads the cities, and every row shows the reloaded list. */
    @Test
    public void aPullDownShowsTheReloadedCities() throws Exception {
        CityActivity picker = open();
        // Overwriting index 1 puts 重庆 where 北京 stood, so the assertions below can tell a reload
        // from the list shown before.
        Server.db.getJSONArray("cities").put(1, new JSONObject().put("code", "500100").put("simpleName", "重庆"));
        Lists.pullDown(picker.cityList);
        // Waits on a condition rather than a single settle, because the reload can take more than
        // one pass before 北京 disappears.
        settleUntil(() -> !texts(picker).contains("北京"));
        assertTrue(texts(picker).contains("重庆"));
        assertFalse(texts(picker).contains("北京"));
    }
}
