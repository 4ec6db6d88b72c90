/*
 * Checks PointsInfoActivity, which shows the user's usable points above a history with the newest
 * first, and PointsGetActivity, a web page reached from its button, whose progress bar hides when
 * the page has finished loading. A user with no records, or one the server does not know, gets a
 * toast and the history screen closes.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.ui.MyApp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Points: the history with the usable total, and the page on how to earn them. */
public class PointsTest extends AppCase {

    @Test
    public void historyNewestFirstThenHowToEarn() throws Exception {
        loginDemoUser();
        PointsInfoActivity points = start(PointsInfoActivity.class);
        ListView list = points.findViewById(R.id.points_info_listView);
        assertTrue(texts(list).contains("您目前可用的积分：260积分"));
        List<String> rows = new ArrayList<>();
        // History rows are built directly from the adapter, skipping the first two positions and
        // the last one, so rows off screen are included too.
        for (int i = 2; i < list.getCount() - 1; i++) {
            rows.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        // The usable total of 260 is the four amounts added up: 10 + 10 + 300 − 60.
        assertEquals(Arrays.asList("购买商品扣除积分", "2015-09-10 10:00:00", "-60",
                "线下门店获得积分", "2015-09-05 10:00:00", "+300",
                "推荐注册获得积分", "2015-09-02 10:00:00", "+10",
                "注册获得积分", "2015-09-01 10:00:00", "+10"), rows);

        points.findViewById(R.id.points_info_button).performClick();
        Intent toEarn = nextStarted();
        PointsGetActivity earn = start(PointsGetActivity.class, toEarn);
        // The bar shows while the page loads; calling onPageFinished directly on the installed
        // client, with the last loaded url, must hide it.
        WebView web = earn.findViewById(R.id.web_);
        String url = shadowOf(web).getLastLoadedUrl();
        View loading = earn.findViewById(R.id.pb_);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void noRecordsOrNoUserClosesTheHistory() {
        login("13900000000");
        PointsInfoActivity points = start(PointsInfoActivity.class);
        assertEquals("没有积分记录", lastToast());
        assertTrue(points.isFinishing());

        // the server no longer knows the user: returnFlag 0, its message
        MyApp.currentUser = new UserInfo();
        points = start(PointsInfoActivity.class);
        assertEquals("用户不存在", lastToast());
        assertTrue(points.isFinishing());
    }
}
