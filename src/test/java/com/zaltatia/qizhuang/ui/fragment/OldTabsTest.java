/*
 * Tests the fragment-based tabs by hosting each one alone through AppCase.host. Each runs against
 * the Server backend, whose data the tests edit through Server.db or switch off with Server.stop.
 * Several checks read static lists on MainActivity, which the tabs fill as they load: listHot for
 * mall goods, and listFragment and ziXunListType for the news pages. Later steps in a test rely on
 * earlier ones having filled them. tapRow and started reduce row taps and launched activities to
 * adapter positions and class names. Two tests capture System.out to read the printed request
 * line, and the image test serves a broken reply from a local socket.
 */
package com.zaltatia.qizhuang.ui.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.tools.ConfigPhone;
import com.zaltatia.qizhuang.tools.ImageLoad;
import com.zaltatia.qizhuang.ui.BaseFragmentActivity;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;
import com.zaltatia.qizhuang.ui.personal.ImmediateCashActivity;
import com.zaltatia.qizhuang.ui.personal.MyHuoDongActivity;
import com.zaltatia.qizhuang.ui.personal.MyShoppingCarActivity;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;
import com.zaltatia.qizhuang.ui.personal.PersonalInfoFragment;
import com.zaltatia.qizhuang.ui.shangcheng.PointsInfoActivity;
import com.zaltatia.qizhuang.ui.zixun.ZiXunInfoActivity;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.view.XListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The old tab twins (ui/fragment), each hosted alone as a tab, on the data file's backend. */
public class OldTabsTest extends AppCase {

    private static void tapRow(View root, int listId, int row) {
        ListView list = (ListView) root.findViewById(listId);
        // The on-screen child is found by subtracting the first visible position, so a scrolled
        // list still maps the row to the right view; the row number doubles as the item id.
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, row);
    }

    /** The class of the next started activity, after those started before this point. */
    private static String started() {
        Intent i = nextStarted();
        // Gives null when nothing was started, so a comparison with a class name fails instead of
        // throwing.
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void mallTabSignsInListsGoodsPageByPageAndOpensItsPages() throws Exception {
        loginDemoUser();
        ShangChengFragment mall = host(new ShangChengFragment());
        View v = mall.getView();
        // Hosting the mall tab with a logged-in user signs in at once: the toast reports 5 points,
        // and the points shown match the server's validScore.
        assertEquals("签到成功  +5积分", lastToast());
        assertEquals("265", text(v, R.id.tv_shangcheng_points));
        assertEquals("265", Server.user(DEMO_PHONE).getString("validScore"));
        assertTrue(texts(v).contains("补水保湿面膜"));
        assertEquals(20, MainActivity.listHot.size());
        mall.onLoadMore();
        settle();
        // listHot holds 20 goods after the first page and 24 after onLoadMore, so the second page
        // holds 4.
        assertEquals(24, MainActivity.listHot.size());

        tapRow(v, R.id.shangcheng_list, 2);
        Intent product = nextStarted();
        assertEquals(ShangPinInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("补水保湿面膜", ((ShangChengInfo) product.getSerializableExtra("info")).name);
        // getBooleanExtra defaults to true here, so this passes only if the Intent sets isPoints
        // to false.
        assertFalse(product.getBooleanExtra("isPoints", true));
        v.findViewById(R.id.ll_shangcheng_points).performClick();
        assertEquals(PointsInfoActivity.class.getName(), started());
        v.findViewById(R.id.ll_shangcheng_shoppingcar).performClick();
        assertEquals(MyShoppingCarActivity.class.getName(), started());
    }

    @Test
    public void mallTabLoggedOutAsksToLogInFirst() {
        View v = host(new ShangChengFragment()).getView();
        assertEquals("请点击登陆", text(v, R.id.tv_shangcheng_points));
        v.findViewById(R.id.ll_shangcheng_points).performClick();
        // Logged out, both the points row and the order row lead to PersonalActivity.
        assertEquals(PersonalActivity.class.getName(), started());
        v.findViewById(R.id.ll_shangcheng_order).performClick();
        assertEquals(PersonalActivity.class.getName(), started());
    }

    @Test
    public void newsTabShowsTheTypesAndEachTypesArticles() {
        ZiXunFragment news = host(new ZiXunFragment());
        try {
            View v = news.getView();
            // A plain settle may stop before the articles arrive, so this waits for the first
            // article title.
            settleUntil(() -> texts(v).contains("睡前十分钟美容法"));
            assertTrue(texts(v).containsAll(asList("美容", "护肤", "彩妆", "活动", "睡前十分钟美容法")));

            // listFragment holds one page per news type; its index 0 is the first type's page, and
            // row 2 there opens 喝水也能变美.
            tapRow(MainActivity.listFragment.get(0).getView(), R.id.xlv_fragmentZiXunInfo_, 2);
            Intent article = nextStarted();
            assertEquals(ZiXunInfoActivity.class.getName(), article.getComponent().getClassName());
            assertEquals("喝水也能变美", ((ZiXunInfo) article.getSerializableExtra("info")).title);

            // After the view with id 10001 is tapped, the second type's page lists its own two
            // articles.
            v.findViewById(10001).performClick();
            settle();
            assertTrue(texts(MainActivity.listFragment.get(1).getView()).containsAll(asList("换季护肤要点", "防晒的五个误区")));
        } finally {
            // off screen the tab stops its banner timer, which would otherwise outlive this test
            news.getActivity().getSupportFragmentManager().beginTransaction().remove(news).commit();
            settle();
        }
    }

    /** The tabs' image loader: a picture whose download breaks off leaves no file behind. */
    @Test
    public void anImageCutOffMidwayLeavesNoFile() throws Exception {
        // Port 0 lets the system pick a free port on loopback; a backlog of 1 serves the single
        // request.
        java.net.ServerSocket cut = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (java.net.Socket s = cut.accept()) {
                // The header promises 1000 bytes, but only 3 follow before the socket closes, so
                // the loader's read ends short.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\nPNG".getBytes());
            } catch (java.io.IOException ignored) {
                // the loader hung up
            }
        }).start();
        java.io.File dir = RuntimeEnvironment.getApplication().getCacheDir();
        ImageLoad.getInstance().getSmallBitmap(null, RuntimeEnvironment.getApplication(), dir.getPath(),
                "http://127.0.0.1:" + cut.getLocalPort() + "/cut.png");
        settle();
        // The server socket is closed only after settle, once the loader has had its chance to
        // connect and read.
        cut.close();
        // The file the loader would keep is named after the URL's last segment plus IMAGE_SUFFIX,
        // and it must be absent after the cut.
        assertFalse(new java.io.File(dir, "cut.png" + ConfigPhone.IMAGE_SUFFIX).exists());
    }

    @Test
    public void meTabShowsTheUserAndLeadsToItsPages() {
        loginDemoUser();
        // The stored pw lets the me tab log in on its own when hosted, which produces the request
        // checked below.
        DisplayUtil.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("pw", DEMO_PASSWORD).commit();
        java.io.ByteArrayOutputStream log = new java.io.ByteArrayOutputStream();
        java.io.PrintStream out = System.out;
        System.setOut(new java.io.PrintStream(log, true));
        PersonalFragment me;
        try {
            me = host(MainActivity.class, new PersonalFragment());
        } finally {
            System.setOut(out);
        }
        // the password goes in the form body, not in the address
        assertTrue(log.toString(), log.toString().contains("POST /mmlogin.do?phone=" + DEMO_PHONE + " {"));
        // Drains the Intents started during hosting, so each nextStarted below sees only what a
        // tap started.
        while (nextStarted() != null) {
            // what the host started itself
        }
        View v = me.getView();
        assertTrue(texts(v).containsAll(asList("小美", "ID：100001", "我的收入（可提现金额268元）")));

        v.findViewById(R.id.txtFav).performClick();
        Intent mine = nextStarted();
        assertEquals(MyHuoDongActivity.class.getName(), mine.getComponent().getClassName());
        // getIntExtra defaults to 0, so the tap must set flag to 1.
        assertEquals(1, mine.getIntExtra("flag", 0));
        v.findViewById(R.id.txtLiJiTiXian).performClick();
        assertEquals(ImmediateCashActivity.class.getName(), started());
        v.findViewById(R.id.rl_personal_info).performClick();
        Intent profile = nextStarted();
        assertEquals(PersonalActivity.class.getName(), profile.getComponent().getClassName());
        // The profile row opens PersonalActivity with PersonalInfoFragment as its first page, the
        // same extra OldPersonalTest's open builds.
        assertEquals(PersonalInfoFragment.class, profile.getSerializableExtra(PersonalActivity.class.getName()));

        v.findViewById(R.id.txtUpdate).performClick();
        settle();
        assertEquals("已经是最新版本", lastToast());
    }

    @Test
    public void newsTabWithoutTypesOrWithoutServerEndsItsSpinner() throws Exception {
        // With an empty type list, the spinner must still be gone and no type views are added.
        Server.db.put("newsTypes", new JSONArray());
        View v = host(new ZiXunFragment()).getView();
        assertEquals(View.GONE, v.findViewById(R.id.pb_fragmentZiXun_).getVisibility());
        assertEquals(0, ((ViewGroup) v.findViewById(R.id.ll_fragmentWenZhang_)).getChildCount());
        Server.stop();
        View w = host(new ZiXunFragment()).getView();
        // With the backend down, the request fails, so the wait is for the spinner to hide rather
        // than for content.
        settleUntil(() -> w.findViewById(R.id.pb_fragmentZiXun_).getVisibility() == View.GONE);
        assertEquals(View.GONE, w.findViewById(R.id.pb_fragmentZiXun_).getVisibility());
    }

    /** A refresh whose articles miss their type, then one that fails: each ends its spinner. */
    @Test
    public void newsPageEndsABadOrFailedRefresh() throws Exception {
        View v = host(new ZiXunFragment()).getView();
        settleUntil(() -> texts(v).contains("睡前十分钟美容法"));
        XListView list = (XListView) MainActivity.listFragment.get(0).getView().findViewById(R.id.xlv_fragmentZiXunInfo_);
        // Removing the first type leaves the first page's articles without their type; the refresh
        // then shows no rows and must still drop its loading text.
        Server.db.getJSONArray("newsTypes").remove(0);
        Lists.pullDown(list);
        settleUntil(() -> !texts(list).contains("正在加载..."));
        assertFalse(texts(list).contains("正在加载..."));
        assertEquals(0, rows(list));
        // A second refresh with the server off must end its loading text too.
        Server.stop();
        Lists.pullDown(list);
        settleUntil(() -> !texts(list).contains("正在加载..."));
        assertFalse(texts(list).contains("正在加载..."));
    }

    /** The system rebuilds a news page with its screen, as a page in an activity's fragments. */
    @Test
    public void aNewsPageComesBackWhenItsScreenIsRebuilt() {
        View v = host(new ZiXunFragment()).getView();
        // Hosting the news tab first fills MainActivity.ziXunListType, which the page added below
        // is built from.
        settleUntil(() -> texts(v).contains("睡前十分钟美容法"));
        ActivityController<BaseFragmentActivity> page = Robolectric.buildActivity(BaseFragmentActivity.class).setup();
        try {
            page.get().getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ZiXunOneFragment(MainActivity.ziXunListType.get(0))).commit();
            // recreate makes the framework re-create the added fragment itself rather than reuse
            // the instance built above, so the articles must come back through that path.
            page.recreate();
            settle();
            assertTrue(texts(page.get()).contains("睡前十分钟美容法"));
        } finally {
            // The rebuilt activity is destroyed in finally so it does not outlive a failed
            // assertion.
            page.pause().stop().destroy();
        }
    }

    @Test
    public void mallTabTakesABannerNameWithoutSlashALostPageAndMalformedItems() throws Exception {
        loginDemoUser();
        // The banner name has no leading slash, and the tab must still load.
        Server.db.getJSONObject("openBanner").put("pic1", "open.png");
        ShangChengFragment mall = host(new ShangChengFragment());
        ListView list = mall.getView().findViewById(R.id.shangcheng_list);
        assertEquals("签到成功  +5积分", lastToast());
        Server.stop();
        Lists.footer(list).performClick();
        // The footer hint returns to 查看更多 once the failed load ends; the wait is on that text
        // because the failure may need more than one settle.
        settleUntil(() -> "查看更多".equals(text(Lists.footer(list), R.id.xlistview_footer_hint_textview)));
        Server.start();
        // The failed load adds nothing, so listHot keeps its 20.
        assertEquals(20, MainActivity.listHot.size());
        assertEquals("查看更多", text(Lists.footer(list), R.id.xlistview_footer_hint_textview));

        // page 2, then page 1, with its second item (g22, g02) without a name
        JSONArray goods = Server.db.getJSONArray("goods");
        goods.getJSONObject(21).remove("name");
        Lists.footer(list).performClick();
        settle();
        // A page 2 with a nameless item is dropped whole, and the footer is left ready for another
        // try.
        assertEquals(20, MainActivity.listHot.size());
        assertEquals("查看更多", text(Lists.footer(list), R.id.xlistview_footer_hint_textview));
        goods.getJSONObject(21).put("name", "g22");
        Lists.footer(list).performClick();
        settle();
        // Once the name is back, the retry appends the 4 items exactly once: 24.
        assertEquals(24, MainActivity.listHot.size());
        goods.getJSONObject(1).remove("name");
        Lists.pullDown(list);
        settle();
        // A page-1 refresh with a nameless item is expected to leave one row and no loading text.
        assertEquals(1, rows(list));
        assertFalse(texts(list).contains("正在加载..."));
    }
}
