/*
 * Drives the community activities under Robolectric through the AppCase helpers. Each test starts
 * a screen, checks its title text and how many placeholder rows it shows, then taps rows or
 * buttons. It then checks which activity the tap started, or that none was. The private helpers
 * wrap that pattern: tap clicks a list position and returns the next started Intent, rows counts
 * the data rows once a sample text is present, and follow checks an Intent's target class before
 * starting that activity with it. That lets a chain of screens be walked one hop at a time.
 */
package com.zaltatia.qizhuang.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

/** The community screens: each opens with its placeholder rows and leads where its listeners lead. */
public class CommunityTest extends AppCase {

    /** Taps list position pos and returns the activity that tap started, or null. */
    private static Intent tap(ListView list, int pos) {
        // getChildAt(pos) treats pos as an on-screen child index, which matches the adapter
        // position only while the list sits scrolled to the top.
        list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
        return nextStarted();
    }

    /** The rows the list holds besides its headers and footer; the first of them shows rowText. */
    private static int rows(ListView list, String rowText) {
        assertTrue(texts(list).contains(rowText));
        // Header and footer views are subtracted to leave the data rows: 6 positions with one
        // header and one footer give 4.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static <T extends Activity> T follow(Intent started, Class<T> type) {
        // A tap that routes to the wrong screen fails here as a class-name mismatch, before
        // anything is started.
        assertEquals(type.getName(), started.getComponent().getClassName());
        return start(type, started);
    }

    @Test
    public void allCirclesLeadToACircleItsThreePagesAndCompose() {
        AllCircleActivity all = start(AllCircleActivity.class);
        ListView list = all.findViewById(R.id.listView);
        assertTrue(texts(all).contains("所有圈子"));
        assertEquals(4, rows(list, "圈子名称"));
        // Position 0 starts nothing, while position 1 opens a circle.
        assertNull(tap(list, 0));

        CommunityCircleActivity circle = follow(tap(list, 1), CommunityCircleActivity.class);
        ViewPager pager = circle.findViewById(R.id.view_pager);
        int[] rows = {4, 2, 2};
        for (int page = 0; page < 3; page++) {
            // Switching without animation and then settling lets the page's fragment build its
            // view, which getItem(page).getView() reads next; the pages expect 4, 2 and 2 rows in
            // order.
            pager.setCurrentItem(page, false);
            settle();
            View shown = ((CommunityPagerAdapter) pager.getAdapter()).getItem(page).getView();
            ListView pageList = shown.findViewById(R.id.k_community_circlie_listview);
            assertEquals("退出", ((TextView) shown.findViewById(R.id.allcircle_item_count)).getText());
            assertEquals(rows[page], rows(pageList, "动态"));
        }
        circle.findViewById(R.id.community_title_action).performClick();
        FaTieActivity compose = follow(nextStarted(), FaTieActivity.class);
        compose.findViewById(R.id.backButton).performClick();
        assertTrue(compose.isFinishing());
    }

    @Test
    public void aCircleRowLeadsToItsRepliesAndAReplyToItsReplies() {
        CommunityCircleActivity circle = start(CommunityCircleActivity.class);
        View page = ((CommunityPagerAdapter) ((ViewPager) circle.findViewById(R.id.view_pager))
                .getAdapter()).getItem(0).getView();
        // The button showing 退出 on the first page starts no activity when clicked.
        page.findViewById(R.id.allcircle_item_count).performClick();
        ListView list = page.findViewById(R.id.k_community_circlie_listview);
        assertNull(nextStarted());
        assertNull(tap(list, 1));

        // As on the circle list, position 1 starts nothing and position 2 opens the replies for
        // that post.
        TieZiReviewActivity replies = follow(tap(list, 2), TieZiReviewActivity.class);
        ListView replyList = replies.findViewById(R.id.listView);
        assertTrue(texts(replies).contains("帖子内容"));
        assertEquals(3, rows(replyList, "回复内容"));
        replies.findViewById(R.id.sendButton).performClick();
        assertNull(tap(replyList, 1));

        TieZiReviewReviewActivity reply = follow(tap(replyList, 2), TieZiReviewReviewActivity.class);
        // The reply screen's title is the floor label for the tapped position: position 2 gives
        // 2楼.
        assertEquals("2楼", ((TextView) reply.findViewById(R.id.titleView)).getText().toString());
        reply.findViewById(R.id.sendButton).performClick();
        assertNull(nextStarted());
        // Sending from the reply screen starts nothing and keeps the screen open.
        assertFalse(reply.isFinishing());
    }

    @Test
    public void theRichListLeadsToAFriendCircleAndItsFollowing() {
        FuHaoBangActivity rich = start(FuHaoBangActivity.class);
        ListView list = rich.findViewById(R.id.listView);
        assertTrue(texts(rich).contains("富豪榜"));
        assertEquals(4, rows(list, "昵称"));
        assertNull(tap(list, 0));

        Intent toFriend = tap(list, 1);
        // getIntExtra defaults to 0, so this passes only if the rich list puts flag 1 on the
        // Intent.
        assertEquals(1, toFriend.getIntExtra("flag", 0));
        FriendCircleActivity friend = follow(toFriend, FriendCircleActivity.class);
        // Opened from the rich list with flag 1, the circle shows 简介; opened from the following
        // list below, it does not.
        assertTrue(texts(friend).containsAll(Arrays.asList("朋友圈", "简介")));
        assertEquals(4, rows(friend.<ListView>findViewById(R.id.listView), "动态"));

        friend.findViewById(R.id.guanzhu).performClick();
        GuanZhuActivity following = follow(nextStarted(), GuanZhuActivity.class);
        ListView followList = following.findViewById(R.id.listView);
        assertTrue(texts(following).contains("关注"));
        assertEquals(4, rows(followList, "昵称"));
        assertFalse(texts(followList).contains("简介"));

        FriendCircleActivity plain = follow(tap(followList, 1), FriendCircleActivity.class);
        assertFalse(texts(plain).contains("简介"));
    }

    @Test
    public void messagesShowTheirRowsAndBackCloses() {
        MsgActivity messages = start(MsgActivity.class);
        ListView list = messages.findViewById(R.id.listView);
        assertEquals("消息", ((TextView) messages.findViewById(R.id.titleView)).getText().toString());
        assertEquals(4, rows(list, "消息"));
        messages.findViewById(R.id.backButton).performClick();
        assertTrue(messages.isFinishing());
    }

    @Test
    public void aCircleComesBackAfterARestart() {
        // setup runs create, start and resume, and recreate then destroys and rebuilds the
        // activity as a configuration change does, so the pager and its pages must be restored
        // from nothing.
        ActivityController<CommunityCircleActivity> circle = Robolectric.buildActivity(CommunityCircleActivity.class).setup();
        circle.recreate();
        settle();
        ViewPager pager = circle.get().findViewById(R.id.view_pager);
        // circle.get() is read after recreate because the controller now holds the new instance.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(texts(pager).contains("退出"));
    }
}
