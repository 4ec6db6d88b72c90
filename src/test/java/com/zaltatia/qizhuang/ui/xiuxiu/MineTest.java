/*
 * Covers one user's post list, MineFragment in XiuxiuActivity, reached from the feed's avatar for
 * the user's own posts or from a row's photo for someone else's. The own-posts test starts the
 * editor, runs a publish in PublishActivity and hands its RESULT_OK back to the host through
 * shadowOf(host).receiveResult, after which the list must reload with the new post; it then
 * deletes the older post after the confirm dialog. The other-user test walks the paging: 20 rows
 * first, the 21st on the footer's load more, the footer hidden after that short page, and a
 * pull-down back to the first page. The failure test edits Server.db so the server refuses a
 * delete, then reuses the feed's no-network checks.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import static com.zaltatia.qizhuang.ui.xiuxiu.XiuXiuFeedTest.feed;
import static com.zaltatia.qizhuang.ui.xiuxiu.XiuXiuFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.model.ItemVo;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.server.Server;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** One user's posts (xiuxiu/MineFragment), opened from the feed's avatars. */
@Config(qualifiers = "w360dp-h4000dp")
public class MineTest extends AppCase {

    @Test
    public void ownPostsDeleteAndPublishThenRefresh() {
        loginDemoUser();
        // Logged in, the feed's avatar opens the user's own posts.
        feed().findViewById(R.id.imgUser).performClick();
        XiuxiuActivity host = start(XiuxiuActivity.class, nextStarted());
        ListView list = host.findViewById(R.id.lstCommon);
        assertEquals("我的", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        // The demo user starts with one post, the one with this text.
        assertEquals(1, rows(list));
        View post = row(list, "新买的裙子，好看吗？");

        // A row's comment icon opens the post's detail in a new host.
        post.findViewById(R.id.imgComment).performClick();
        assertEquals(DetailFragment.class, nextStarted().getSerializableExtra(XiuxiuActivity.class.getName()));

        // 发表 opens the editor; a post published there shows after the refresh
        View publish = host.findViewById(R.id.tv_edit);
        assertEquals(View.VISIBLE, publish.getVisibility());
        publish.performClick();
        Intent editor = nextStarted();
        assertEquals(PublishActivity.class.getName(), editor.getComponent().getClassName());
        // The captured editor intent is started by hand, as the test environment does not launch
        // it.
        PublishActivity publishing = start(PublishActivity.class, editor);
        ((TextView) publishing.findViewById(R.id.comment_input)).setText("我的第二条秀秀");
        publishing.findViewById(R.id.submit).performClick();
        // Waits for the upload to finish the editor before its result code is read.
        PublishTest.settleUntil(publishing::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(publishing).getResultCode());
        // The editor's result is not delivered to the host on its own in the test environment, so
        // it is handed over here; RESULT_OK makes the list reload.
        shadowOf(host).receiveResult(editor, Activity.RESULT_OK, null);
        settle();
        assertEquals(2, rows(list));
        assertTrue(texts(list).contains("我的第二条秀秀"));

        // Confirming the delete removes the row from the list and the post from the server.
        row(list, "新买的裙子，好看吗？").findViewById(R.id.txtDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, rows(list));
        assertFalse(texts(list).contains("新买的裙子，好看吗？"));
        assertNull(Server.show("s22"));
    }

    @Test
    public void someoneElsesPostsCarryTheirNameAndNoDelete() {
        loginDemoUser();
        XiuxiuActivity feed = feed();
        // Tapping the photo on another user's row opens her posts, titled with her nickname.
        row((ListView) feed.findViewById(R.id.lstData), "秀秀第一次发帖，大家好").findViewById(R.id.imgPhoto).performClick();
        XiuxiuActivity host = start(XiuxiuActivity.class, nextStarted());
        ListView list = host.findViewById(R.id.lstCommon);
        assertEquals("阿芳", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        // A page holds 20 rows, and she has 21 posts, so one is left for the second page.
        assertEquals(20, rows(list));
        assertEquals(View.INVISIBLE, row(list, "秀秀第一次发帖，大家好").findViewById(R.id.txtDelete).getVisibility());

        assertFalse(texts(list).contains("周末去了海边，风景真好"));

        // her 21st post comes with the next page, below the first 20
        Lists.footer(list).performClick();
        settle();
        assertEquals(21, rows(list));
        // getItemAtPosition counts header views, so the first post sits at getHeaderViewsCount()
        // and the 21st twenty positions later.
        assertEquals("秀秀第一次发帖，大家好", ((ItemVo) list.getItemAtPosition(list.getHeaderViewsCount())).content);
        assertEquals("周末去了海边，风景真好", ((ItemVo) list.getItemAtPosition(list.getHeaderViewsCount() + 20)).content);

        // that short page was the last: the footer goes, and one more load more brings nothing again
        assertEquals(View.GONE, Lists.footer(list).getVisibility());
        Lists.footer(list).performClick();
        settle();
        assertEquals(21, rows(list));

        // a refresh reloads the first page alone
        Lists.pullDown(list);
        settle();
        assertEquals(20, rows(list));
    }

    @Test
    public void failuresStopTheSpinnerAndShowTheirMessage() throws Exception {
        loginDemoUser();
        feed().findViewById(R.id.imgUser).performClick();
        XiuxiuActivity host = start(XiuxiuActivity.class, nextStarted());
        ListView list = host.findViewById(R.id.lstCommon);

        // the server refuses the delete of a post that is no longer the user's
        JSONArray shows = Server.db.getJSONArray("shows");
        for (int i = 0; i < shows.length(); i++) {
            if ("s22".equals(shows.getJSONObject(i).getString("id"))) shows.getJSONObject(i).put("userId", "u2");
        }
        row(list, "新买的裙子，好看吗？").findViewById(R.id.txtDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("删除失败", lastToast());

        // Shares the feed's offline checks, run here on this list.
        XiuXiuFeedTest.refreshAndDeleteStopWithoutNetwork(list);
    }
}
