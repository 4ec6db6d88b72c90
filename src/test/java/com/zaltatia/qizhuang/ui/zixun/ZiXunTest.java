/*
 * Robolectric tests of MainActivity's news tab against the in-memory Server.db, which each test
 * edits before the screen loads from it. openNews builds and resumes the activity, clicks the news
 * tab and settles until the first type's list shows rows; it keeps the controller in shown so that
 * leave() can tear the screen down after each test. The helpers add rows to the articles table,
 * feed a drag gesture straight to a list, and draw the window once so that views which move on
 * drawing update their position.
 */
package com.zaltatia.qizhuang.ui.zixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.BaseFragmentActivity;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The news tab: one tab and page per news type, and each type's banners and list. */
public class ZiXunTest extends AppCase {

    /**
     * The activity this test opened, or null if it opened none; leave() destroys it.
     */
    private ActivityController<MainActivity> shown;

    /** The news tab's timer outlives a test unless its screen goes away. */
    @After
    public void leave() {
        // Null when a test failed or ended before any screen was built.
        if (shown != null) {
            // Walks the activity down through pause, stop and destroy in lifecycle order, which
            // ends the banner timer.
            shown.pause().stop().destroy();
        }
    }

    /**
     * Returns the fragment in the tab content container once the first page has a list with at
     * least one row.
     */
    ZiXunFragment openNews() {
        shown = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = shown.get();
        // Switches the main tab host to the news tab, which creates the news fragment and its
        // pages.
        main.findViewById(R.id.tab_consult).performClick();
        // Checks the fragment list, then listView, then its rows, so the wait never dereferences a
        // page or list that does not exist yet.
        settleUntil(() -> !MainActivity.ziXunFragments.isEmpty() && ((ZiXunOneFragment) MainActivity.ziXunFragments.get(0)).listView != null
                && rows(((ZiXunOneFragment) MainActivity.ziXunFragments.get(0)).listView) > 0);
        return (ZiXunFragment) main.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** Draws the screen once, as a display frame would; scrolling views move on. */
    static void frame(ZiXunFragment news) {
        // Needs a laid-out window: Bitmap.createBitmap throws when the width or height is 0.
        View root = news.getActivity().getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A second banner for 美容, newer than its first. */
    static void addBanner() throws Exception {
        // With banner set to 1 it joins t1's banners; its date of 2015-09-13 makes it the newer
        // one, so titles[0] in the first test is its title.
        Server.db.getJSONArray("articles").put(new JSONObject().put("id", "n12").put("typeId", "t1")
                .put("title", "面膜的正确用法").put("logo", "/images/news/n12.png").put("coltime", "2015-09-13 09:00:00")
                .put("banner", 1).put("body", "面膜的正确用法"));
    }

    /**
     * Adds n non-banner articles of typeId, with ids "x" + typeId + i (addArticles("t1", 20) gives
     * xt10 to xt119), all dated 2015-08-01.
     */
    static void addArticles(String typeId, int n) throws Exception {
        for (int i = 0; i < n; i++) {
            Server.db.getJSONArray("articles").put(new JSONObject().put("id", "x" + typeId + i).put("typeId", typeId)
                    .put("title", "旧文" + i).put("logo", "/images/news/x.png").put("coltime", "2015-08-01 09:00:00")
                    .put("banner", 0).put("body", "旧文"));
        }
    }

    /**
     * One drag at x = 10: down at from, a move to the midpoint, a move to to, then up, 50 ms apart
     * with the same down time. pull(list, 100, 700) drags 600 px downward, passing through 400.
     */
    private static void pull(XListView list, float from, float to) {
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, (from + to) / 2, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, to, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, to, 0));
        // Runs whatever the list posted when the finger lifted.
        settle();
    }

    @Test
    public void theTabHasOneTabAndPagePerTypeAnIndicatorThatFollowsAndBannersThatTurn() throws Exception {
        addBanner();
        ZiXunFragment news = openNews();
        LinearLayout tabs = news.getView().findViewById(R.id.zixun_type_container);
        assertEquals("[美容, 护肤, 彩妆, 活动]", texts(tabs).toString());
        assertEquals(4, news.viewPager.getAdapter().getCount());
        ZiXunOneFragment first = (ZiXunOneFragment) MainActivity.ziXunFragments.get(0);
        String[] titles = {"面膜的正确用法", "秋季美容小贴士"};
        // Two turns with two banners check that the pager wraps: item 0 goes to 1, then 1 goes
        // back to 0.
        for (int turn = 0; turn < 2; turn++) {
            int shown = first.bannerPager.getCurrentItem();
            assertEquals(titles[shown], first.bannerTitle.getText());
            long since = System.currentTimeMillis();
            // Settles for up to 4 s of wall-clock time until the banner timer moves the pager. The
            // local shown hides the field of the same name here.
            while (first.bannerPager.getCurrentItem() == shown && System.currentTimeMillis() - since < 4000) {
                settle();
            }
            assertEquals((shown + 1) % 2, first.bannerPager.getCurrentItem());
            assertEquals(titles[(shown + 1) % 2], first.bannerTitle.getText());
        }

        tabs.getChildAt(2).performClick();
        ZiXunOneFragment third = (ZiXunOneFragment) MainActivity.ziXunFragments.get(2);
        // Waits for the third page to load, since clicking a tab only selects it.
        settleUntil(() -> third.getView() != null && texts(third.getView()).contains("口红色号怎么选"));
        // Draws once so the indicator takes the position of the selected tab.
        frame(news);
        assertEquals(2, news.viewPager.getCurrentItem());
        float dp = news.getResources().getDisplayMetrics().density;
        // Two 70 dp tabs plus 17.5 dp, truncated to int. At density 1.5 that is 210 + 26.25 =
        // 236.25, so 236.
        assertEquals((int) (70 * dp * 2 + 17.5 * dp), news.indicator.getLeft());
        assertEquals((int) (47 * dp), news.indicator.getTop());
        assertTrue(texts(third.getView()).containsAll(Arrays.asList("新手化妆步骤", "口红色号怎么选", "日常通勤妆容")));
    }

    @Test
    public void aTypeListsItsArticlesPullsNewOnesPagesOnAndOpensThem() throws Exception {
        addBanner();
        // Twenty older t1 articles, more than the first page shows, so that the footer has more to
        // load.
        addArticles("t1", 20);
        // A comment on article n3, which gives the "1条评论" count that the test checks next.
        Server.db.getJSONArray("articleComments").put(new JSONObject().put("id", "c9").put("artId", "n3")
                .put("userId", "u1").put("content", "喝水很重要").put("coltime", "2015-09-06 20:00:00"));
        ZiXunFragment news = openNews();
        ZiXunOneFragment page = (ZiXunOneFragment) MainActivity.ziXunFragments.get(0);
        XListView list = page.listView;
        assertEquals(2, page.bannerPager.getAdapter().getCount());
        assertEquals(18, rows(list));
        assertTrue(texts(list).containsAll(Arrays.asList("喝水也能变美", "2015-09-04 09:00:00", "1条评论")));
        assertTrue(list.getPullLoadEnable());

        // A footer click loads the next page. Reaching 22 rows with load-more off means nothing is
        // left to load.
        Lists.footer(list).performClick();
        settleUntil(() -> rows(list) == 22);
        assertEquals(22, rows(list));
        assertFalse(list.getPullLoadEnable());

        // Newer than every other t1 article, so a refresh should put it at adapter position 2.
        Server.db.getJSONArray("articles").put(new JSONObject().put("id", "n99").put("typeId", "t1").put("title", "今日新文")
                .put("logo", "/images/news/n99.png").put("coltime", "2015-09-20 09:00:00").put("banner", 0).put("body", "新"));
        pull(list, 100, 700);
        // The refresh replaces the paged list with a first page again, so load-more comes back on.
        settleUntil(() -> rows(list) == 18);
        assertEquals(18, rows(list));
        assertTrue(list.getPullLoadEnable());
        assertEquals("今日新文", ((ZiXunInfo) list.getAdapter().getItem(2)).title);

        // Position 3 is an article row and starts ZiXunInfoActivity. Position 1 starts nothing,
        // which the null from nextStarted shows.
        list.performItemClick(list.getChildAt(3), 3, 3);
        Intent open = nextStarted();
        assertEquals(ZiXunInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("喝水也能变美", ((ZiXunInfo) open.getSerializableExtra("info")).title);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertNull(nextStarted());

        page.bannerPager.getChildAt(0).performClick();
        ZiXunInfo banner = (ZiXunInfo) nextStarted().getSerializableExtra("info");
        // A banner's content is the detail link built from its artId, n12.
        assertEquals("http://www.app.example/articleDetail.do?artId=n12", banner.content);
    }

    /** A refresh whose articles miss their type empties the page it shows and ends its spinner. */
    @Test
    public void aBadRefreshReplyEndsTheSpinnerAndShowsTheEmptiedList() throws Exception {
        openNews();
        XListView list = ((ZiXunOneFragment) MainActivity.ziXunFragments.get(0)).listView;
        // Removes the first news type once the page is showing, so the refresh reply's articles
        // match no type.
        Server.db.getJSONArray("newsTypes").remove(0);
        pull(list, 100, 700);
        // Waits until the loading text is gone, which shows that the spinner was closed and not
        // left running.
        settleUntil(() -> !texts(list).contains("正在加载..."));
        assertFalse(texts(list).contains("正在加载..."));
        assertEquals(0, rows(list));
    }

    @Test
    public void noTypesShowNoTabsAndEndTheSpinner() throws Exception {
        // Empties the types before the activity exists, so the very first load sees none.
        Server.db.put("newsTypes", new JSONArray());
        shown = Robolectric.buildActivity(MainActivity.class).setup();
        shown.get().findViewById(R.id.tab_consult).performClick();
        // A single settle suffices here: there are no rows to wait for.
        settle();
        ZiXunFragment news = (ZiXunFragment) shown.get().getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        assertEquals(View.GONE, news.progressBar.getVisibility());
        assertEquals(0, ((LinearLayout) news.getView().findViewById(R.id.zixun_type_container)).getChildCount());
    }

    /** The system rebuilds a news page with its screen, as a page in an activity's fragments. */
    @Test
    public void aNewsPageComesBackWhenItsScreenIsRebuilt() {
        // Opens the news tab first, so that MainActivity.ziXunListType holds the types the new
        // page is built from.
        openNews();
        ActivityController<BaseFragmentActivity> page = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        try {
            page.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ZiXunOneFragment(MainActivity.ziXunListType.get(0))).commit();
            // Destroys and rebuilds the host activity, so its fragment manager creates the page
            // again by itself.
            page.recreate();
            settle();
            assertTrue(texts(page.get()).contains("睡前十分钟美容法"));
        } finally {
            // Destroys the extra activity even when the assertion fails; leave() still handles
            // MainActivity.
            page.pause().stop().destroy();
        }
    }
}
