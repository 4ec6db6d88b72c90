/*
 * Tests the show feed, XiuXiuFragment in XiuxiuActivity, and holds the helpers the detail, mine
 * and publish tests share: feed starts the host with this fragment, row finds a laid-out row by
 * its text, and refreshAndDeleteStopWithoutNetwork checks the offline refresh and delete on any
 * list. Logged out, the feed hides delete and sends publish and the avatar to the login screen;
 * logged in, it shows the unread count, opens the editor and the user's own posts, and deletes the
 * user's post only after the confirm dialog. Paging shows 20 posts a page, with a refresh going
 * back to the first page.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.ui.common.PhotoActivity;
import com.zaltatia.qizhuang.ui.fragment.XiuXiuFragment;
import com.zaltatia.qizhuang.ui.personal.LoginFragment;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The show feed (XiuXiuFragment), hosted by XiuxiuActivity as its old tab was. */
public class XiuXiuFeedTest extends AppCase {

    static XiuxiuActivity feed() {
        // The host picks its fragment from the Class extra stored under its own class name, the
        // same scheme the other tests use for the detail and mine screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiuxiuActivity.class);
        intent.putExtra(XiuxiuActivity.class.getName(), XiuXiuFragment.class);
        return start(XiuxiuActivity.class, intent);
    }

    /** The row of the list that shows this text. */
    static View row(ListView list, String text) {
        // Only child views are searched, that is rows currently laid out, so rows off screen are
        // never found; this is why the other tests set a tall screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every visible text to show what the list held.
        throw new AssertionError(text + " not in " + texts(list));
    }

    @Test
    public void feedPagesRefreshesAndAsksForLoginFirst() {
        XiuxiuActivity host = feed();
        ListView list = host.findViewById(R.id.lstData);
        // The first page holds 20 of the seeded posts.
        assertEquals(20, rows(list));
        assertTrue(texts(list).contains("新买的裙子，好看吗？"));
        assertEquals(View.INVISIBLE, host.findViewById(R.id.txtMessage).getVisibility());
        // nobody's post can be deleted while logged out
        assertEquals(View.INVISIBLE, row(list, "新买的裙子，好看吗？").findViewById(R.id.txtDelete).getVisibility());

        // load more: the footer fetches page 2, the last two posts
        Lists.footer(list).performClick();
        settle();
        // Page 2 adds the last two posts, 20 + 2 = 22, and being short it turns load more off.
        assertEquals(22, rows(list));
        assertFalse(((com.zaltatia.qizhuang.view.XListView) list).getPullLoadEnable());
        // a refresh starts again from the first page
        ((XiuXiuFragment) host.getSupportFragmentManager().findFragmentById(R.id.fltXiuxiu)).onRefresh();
        settle();
        assertEquals(20, rows(list));

        // a picture opens the viewer at its index
        row(list, "新买的裙子，好看吗？").findViewById(R.id.imgContent0).performClick();
        Intent photo = nextStarted();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        ArrayList<String> urls = photo.getStringArrayListExtra(PhotoActivity.class.getName());
        // The viewer gets the post's picture URLs in order, the tapped first picture at index 0.
        assertEquals("/images/show/s22_0.png", urls.get(0));

        // publish and the avatar ask for a login first
        host.findViewById(R.id.txtPublish).performClick();
        // Logged out, publish opens PersonalActivity with LoginFragment instead of the editor.
        Intent login = nextStarted();
        assertEquals(PersonalActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginFragment.class, login.getSerializableExtra(PersonalActivity.class.getName()));
        host.findViewById(R.id.imgUser).performClick();
        assertEquals(PersonalActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** A single picture of unknown size (0x0, as an upload that is no PNG is stored) shows square. */
    @Test
    public void aSinglePictureOfUnknownSizeShowsSquare() throws Exception {
        JSONArray shows = Server.db.getJSONArray("shows");
        // The last seeded show is given one picture of 0 by 0 before the feed loads; the row with
        // 新买的裙子 is expected to show it.
        shows.getJSONObject(shows.length() - 1).put("pictures", "[{\"pic\":\"/images/show/s22_0.png\",\"width\":0,\"height\":0}]");
        ListView list = feed().findViewById(R.id.lstData);
        ViewGroup.LayoutParams size = row(list, "新买的裙子，好看吗？").findViewById(R.id.imgContent0).getLayoutParams();
        assertTrue(size.width > 0);
        assertEquals(size.width, size.height);
    }

    @Test
    public void loggedInSeesUnreadCountAndDeletesOwnPostAfterConfirm() {
        loginDemoUser();
        XiuxiuActivity host = feed();
        ListView list = host.findViewById(R.id.lstData);
        TextView message = host.findViewById(R.id.txtMessage);
        assertEquals(View.VISIBLE, message.getVisibility());
        // The feed shows the unread count only when logged in; the demo user has two unread
        // messages.
        assertEquals("2条新消息", message.getText().toString());
        assertTrue(texts(list).contains("小美"));

        // the unread messages open in the comment list
        message.performClick();
        Intent comments = nextStarted();
        assertEquals(CommentFragment.class, comments.getSerializableExtra(XiuxiuActivity.class.getName()));
        // The comment screen receives the unread messages themselves in its extra, two of them.
        assertEquals(2, ((ArrayList<?>) comments.getSerializableExtra(CommentFragment.class.getName())).size());

        // publish goes straight to the editor; the avatar to one's own posts
        host.findViewById(R.id.txtPublish).performClick();
        assertEquals(PublishActivity.class.getName(), nextStarted().getComponent().getClassName());
        host.findViewById(R.id.imgUser).performClick();
        assertEquals(MineFragment.class, nextStarted().getSerializableExtra(XiuxiuActivity.class.getName()));

        View delete = row(list, "新买的裙子，好看吗？").findViewById(R.id.txtDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button keeps the post: it is still listed after settling.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(texts(list).contains("新买的裙子，好看吗？"));
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(texts(list).contains("新买的裙子，好看吗？"));
        // One of the 20 first-page rows is gone, 20 − 1 = 19, and the server no longer has s22.
        assertEquals(19, rows(list));
        assertNull(Server.row("shows", "id", "s22"));
    }

    @Test
    public void withoutNetworkTheRefreshStopsAndTheDeleteDialogCloses() {
        loginDemoUser();
        XiuxiuActivity host = feed();
        refreshAndDeleteStopWithoutNetwork(host.findViewById(R.id.lstData));
    }

    /** No network: a pull-down stops with the message, and so does the delete's dialog. */
    static void refreshAndDeleteStopWithoutNetwork(ListView list) {
        // Stopping the server first makes both the pull-down refresh and the delete fail.
        Server.stop();
        Lists.pullDown(list);
        settleUntil(() -> "网络连接失败".equals(lastToast()));
        // The header hint has to return to its idle text once the failed refresh stops.
        assertEquals("下拉刷新", text(list, R.id.xlistview_header_hint_textview));
        // Resetting here makes the next wait match the delete's own failure toast and not the
        // refresh's.
        ShadowToast.reset();
        row(list, "新买的裙子，好看吗？").findViewById(R.id.txtDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> "网络连接失败".equals(lastToast()));
        // The delete's progress dialog must close after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
