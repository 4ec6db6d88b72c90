/*
 * Exercises the events tab (NewHuoDongFragment), the event page (HuoDongInfoActivity) and the
 * my-events screen against the server's data file. tapRow and openEvent reach an event the way a
 * user does: the event page is started from the exact intent the tab fired, so it receives its
 * row's HuoDongInfo. Most tests log in the demo user first, because the menu icon, the vote and
 * like labels and the score all depend on a current user. The last test replaces the shared server
 * with one that answers every request with an empty JSON object.
 */
package com.zaltatia.qizhuang.ui.huodong;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.common.HuoDongInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.ui.common.HuoDongInfoActivity;
import com.zaltatia.qizhuang.ui.common.PhotoActivity;
import com.zaltatia.qizhuang.ui.fragment.NewHuoDongFragment;
import com.zaltatia.qizhuang.ui.personal.MyHuoDongActivity;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;
import com.zaltatia.qizhuang.view.XListView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;

/** The events tab, an event's page and my events, with the events of the data file. */
public class EventsTest extends AppCase {

    /**
     * Clicks the list's child view at the given index and passes that index as both position and
     * id, so header views count toward it. The tests tap row 1 to reach the first event.
     */
    private static void tapRow(View root, int listId, int row) {
        ListView list = (ListView) root.findViewById(listId);
        list.performItemClick(list.getChildAt(row), row, row);
    }

    /** The event page as the events tab opens it: its row's event under "info". */
    private static HuoDongInfoActivity openEvent(int row) {
        // A fresh tab is hosted on each call, so the row refers to the initial list before any
        // city filter.
        View tab = host(new NewHuoDongFragment()).getView();
        tapRow(tab, R.id.xlv_fragmentHuoDong_, row);
        // Starting from nextStarted() reuses the tab's own intent, extras included, instead of
        // building one by hand.
        return start(HuoDongInfoActivity.class, nextStarted());
    }

    @Test
    public void eventsTabListsTheCityEventsMarksExpiredOnesAndLeadsToDetailCityAndMyEvents() {
        loginDemoUser();
        NewHuoDongFragment tab = host(new NewHuoDongFragment());
        View v = tab.getView();
        assertTrue(texts(v).containsAll(asList("全部", "春季护肤沙龙", "姓名：小美", "ID号:30", "杭州市西湖区文三路100号",
                "亲子烘焙体验", "已满")));
        // the demo user joined an event that is over: the menu turns red
        ImageView menu = (ImageView) v.findViewById(R.id.iv_fragmentHuoDong_menu);
        assertEquals(R.drawable.ic_filter_btn_red, shadowOf(menu.getDrawable()).getCreatedFromResId());

        tapRow(v, R.id.xlv_fragmentHuoDong_, 1);
        Intent detail = nextStarted();
        assertEquals(HuoDongInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("春季护肤沙龙", ((HuoDongInfo) detail.getSerializableExtra("info")).name);

        // the city label opens the picker; the city it returns filters the list
        v.findViewById(R.id.tv_city).performClick();
        Intent pick = nextStarted();
        assertEquals(CityActivity.class.getName(), pick.getComponent().getClassName());
        // The tab hands the picker its current label under the picker's class name, the same key
        // that CityActivityTest's open() uses.
        assertEquals("全部", pick.getStringExtra(CityActivity.class.getName()));
        CityInfo beijing = new CityInfo();
        beijing.code = "110100";
        beijing.simpleName = "北京";
        // Delivers the picker's result to the hosting activity as though CityActivity had returned
        // 北京 with RESULT_OK. settle() then lets the filtered reload finish.
        shadowOf(tab.getActivity()).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("info", beijing));
        settle();
        List<String> shown = texts(v);
        assertTrue(shown.containsAll(asList("北京", "彩妆入门课")));
        // 彩妆入门课 present and 春季护肤沙龙 gone show that the list was replaced by the city's events, not
        // merged with them.
        assertFalse(shown.contains("春季护肤沙龙"));

        menu.performClick();
        // Item 1 of the menu dialog opens my events with flag 1, the liked list. Logged out, item
        // 0 leads to PersonalActivity instead.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent mine = nextStarted();
        assertEquals(MyHuoDongActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(1, mine.getIntExtra("flag", 0));
    }

    @Test
    public void loggedOutTheMenuAndTheEventButtonsLeadToLogin() {
        View v = host(new NewHuoDongFragment()).getView();
        ImageView menu = (ImageView) v.findViewById(R.id.iv_fragmentHuoDong_menu);
        // Without a user the menu keeps the plain ic_menu icon, the counterpart to the red icon
        // shown in the logged-in test.
        assertEquals(R.drawable.ic_menu, shadowOf(menu.getDrawable()).getCreatedFromResId());
        menu.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(PersonalActivity.class.getName(), nextStarted().getComponent().getClassName());

        tapRow(v, R.id.xlv_fragmentHuoDong_, 1);
        HuoDongInfoActivity event = start(HuoDongInfoActivity.class, nextStarted());
        // Liking while logged out starts PersonalActivity, and the label stays 赞, so the tap
        // changed nothing on the page.
        event.findViewById(R.id.tv_huodong_xingqu).performClick();
        assertEquals(PersonalActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("赞", text(event, R.id.tv_huodong_xingqu));
    }

    @Test
    public void eventPageShowsTheEventJoinsLikesSharesAndShowsItsPictures() throws Exception {
        loginDemoUser();
        HuoDongInfoActivity event = openEvent(1);
        assertTrue(texts(event).containsAll(asList("春季护肤沙龙", "2030-03-20 14:00", "姓名：小美", "ID号:30", "杭州市西湖区文三路100号",
                "投票", "赞")));
        assertEquals("1", text(event, R.id.tv_huodong_canjianum));

        event.findViewById(R.id.tv_huodong_canjia).performClick();
        settle();
        // Vote, then like, then take the vote back: each step is checked by its toast and by the
        // label flipping between 投票 and 取消投票, or 赞 and 取消赞.
        assertEquals("投票成功", lastToast());
        assertEquals("取消投票", text(event, R.id.tv_huodong_canjia));
        event.findViewById(R.id.tv_huodong_xingqu).performClick();
        settle();
        assertEquals("点赞成功", lastToast());
        assertEquals("取消赞", text(event, R.id.tv_huodong_xingqu));
        // the server kept the vote: taking it back is accepted
        event.findViewById(R.id.tv_huodong_canjia).performClick();
        settle();
        assertEquals("已取消投票", lastToast());
        assertEquals("投票", text(event, R.id.tv_huodong_canjia));

        event.findViewById(R.id.iv_huodong_).performClick();
        Intent photos = nextStarted();
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        // The picture list reaches PhotoActivity under its class name, as the relative paths the
        // event holds, in their order.
        assertEquals(asList("/images/activity/e1-1.png", "/images/activity/e1-2.png"),
                photos.getStringArrayListExtra(PhotoActivity.class.getName()));

        // validScore is read from the server's user record, where it is stored as a string. The
        // share is therefore checked by what the server stored, not by what the screen shows.
        int before = Integer.parseInt(Server.user(DEMO_PHONE).getString("validScore"));
        event.findViewById(R.id.iv_huodong_share).performClick();
        settle();
        assertTrue(Integer.parseInt(Server.user(DEMO_PHONE).getString("validScore")) > before);
    }

    @Test
    public void anEventThatIsOverCannotBeLiked() {
        loginDemoUser();
        // Row 2 is 亲子烘焙体验, the event that is over. The like is refused with 活动已结束 and the label
        // stays 赞.
        HuoDongInfoActivity event = openEvent(2);
        assertEquals("亲子烘焙体验", text(event, R.id.tv_huodong_title));
        event.findViewById(R.id.tv_huodong_xingqu).performClick();
        settle();
        assertEquals("活动已结束", lastToast());
        assertEquals("赞", text(event, R.id.tv_huodong_xingqu));
    }

    @Test
    public void myEventsListJoinedOrLikedOnesAndOpenThem() {
        loginDemoUser();
        // flag 0 selects the events the user joined; flag 1, used further down, selects the liked
        // ones.
        Intent joined = new Intent(RuntimeEnvironment.getApplication(), MyHuoDongActivity.class).putExtra("flag", 0);
        MyHuoDongActivity mine = start(MyHuoDongActivity.class, joined);
        assertTrue(texts(mine).containsAll(asList("我参加的活动", "亲子烘焙体验", "姓名：亲子活动")));
        assertFalse(texts(mine).contains("春季护肤沙龙"));
        tapRow(mine.getWindow().getDecorView(), R.id.xlv_huoDong_, 1);
        Intent detail = nextStarted();
        assertEquals(HuoDongInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The intent sent to the event page carries userApply "1" for an event taken from the
        // joined list.
        assertEquals("1", ((HuoDongInfo) detail.getSerializableExtra("info")).userApply);

        // nothing liked yet: "暂无活动" and the page closes
        Intent liked = new Intent(RuntimeEnvironment.getApplication(), MyHuoDongActivity.class).putExtra("flag", 1);
        mine = start(MyHuoDongActivity.class, liked);
        assertEquals("暂无活动", lastToast());
        assertTrue(mine.isFinishing());
    }

    /** Replies missing their fields end a load-more and a pull-down; page 1 shows the list emptied. */
    @Test
    public void aReplyMissingItsFieldsStopsTheLoadAndEmptiesTheList() throws Exception {
        NewHuoDongFragment tab = host(new NewHuoDongFragment());
        XListView list = (XListView) tab.getView().findViewById(R.id.xlv_fragmentHuoDong_);
        assertTrue(texts(list).contains("春季护肤沙龙"));
        // Stops the shared server and binds another one on the same host at port 80. Every request
        // then gets the two-byte body {}, a reply with none of the expected fields.
        Server.stop();
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getByName("www.app.example"), 80), 0);
        other.createContext("/", x -> {
            // The declared length of 2 matches the two bytes of "{}" written next.
            x.sendResponseHeaders(200, 2);
            x.getResponseBody().write("{}".getBytes());
            x.close();
        });
        other.start();
        try {
            // onLoadMore is called directly, without a footer click, and then a pull-down follows.
            // The assertions need both loads to end: the list is emptied and no "正在加载..." text is
            // left behind.
            tab.onLoadMore();
            settle();
            Lists.pullDown(list);
            settle();
            assertFalse(texts(list).contains("春季护肤沙龙"));
            assertFalse(texts(list).contains("正在加载..."));
        } finally {
            // stop(0) releases the port without waiting for open exchanges. The shared Server is
            // not started again within this test.
            other.stop(0);
        }
    }
}
