/*
 * Exercises the post detail screen hosted by XiuxiuActivity, reached either by tapping a feed
 * row's comment icon or by an intent that names the fragment class and carries the post under that
 * class's name. openFromFeed captures the intent the feed starts, and its ItemVo extra is reused
 * to open DetailFragment or ItemDetailFragment, so both run the same scripted checks through
 * praiseCommentReplyDelete and the looped tests. Tests change Server.db or stop the server before
 * opening the screen, then call settle or settleUntil so pending work finishes before lists,
 * toasts and dialogs are checked. Each loop over the two types first calls Server.reset or
 * Server.start, because the pass before has emptied the comments or stopped the server.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import static com.zaltatia.qizhuang.ui.xiuxiu.XiuXiuFeedTest.feed;
import static com.zaltatia.qizhuang.ui.xiuxiu.XiuXiuFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.model.ItemVo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.common.PhotoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

/** A post's detail: DetailFragment as the feed opens it, and its twin ItemDetailFragment. */
// a tall screen, so that every row of the feed and the comment list is laid out
@Config(qualifiers = "w360dp-h4000dp")
public class DetailTest extends AppCase {

    /** The feed's comment icon on the demo user's own post: the detail it asks for. */
    private static Intent openFromFeed() {
        // Callers log in first, so the feed marks 新买的裙子 as the demo user's own post, the one the
        // server keeps as s22.
        XiuxiuActivity host = feed();
        row((ListView) host.findViewById(R.id.lstData), "新买的裙子，好看吗？").findViewById(R.id.imgComment).performClick();
        // The intent is captured but not launched here; callers either start it as it is or take
        // its ItemVo extra to build the twin's intent.
        Intent detail = nextStarted();
        // The host picks its fragment from the Class extra stored under XiuxiuActivity's own name.
        assertEquals(DetailFragment.class, detail.getSerializableExtra(XiuxiuActivity.class.getName()));
        return detail;
    }

    private static void tapRow(ListView list, String text) {
        View row = row(list, text);
        // The adapter position comes from the row view itself, so header rows above it are counted
        // and the click reaches the right item.
        int pos = list.getPositionForView(row);
        // performItemClick runs the list's item-click listener as a real tap would, with the
        // adapter's id for that position.
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
    }

    /** Praise, comment, reply (dropped again with back, then sent), delete: the same on both twins. */
    private static void praiseCommentReplyDelete(XiuxiuActivity host) {
        // Expects the seeded post: one praiser, and one comment by 阿芳 that reads 很好看！.
        ListView list = host.findViewById(R.id.lstComment);
        EditText input = host.findViewById(R.id.edtComment);
        GridView praisers = host.findViewById(R.id.grdZan);
        assertEquals("详情", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(texts(list).toString(), texts(list).containsAll(java.util.Arrays.asList("小美", "新买的裙子，好看吗？", "阿芳", "很好看！")));
        assertEquals(1, praisers.getCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.lltZan).getVisibility());

        // On the detail screen imgComment acts as praise: after the request settles, the praiser
        // grid grows from 1 to 2.
        host.findViewById(R.id.imgComment).performClick();
        settle();
        assertEquals(2, praisers.getCount());
        // With the input empty, publish only shows the toast and sends nothing.
        host.findViewById(R.id.btnPublish).performClick();
        assertEquals("评论内容不能为空!", lastToast());

        input.setText("谢谢你");
        host.findViewById(R.id.btnPublish).performClick();
        settle();
        assertTrue(texts(list).contains("谢谢你"));
        // A sent comment clears the input, so the next publish starts from empty text.
        assertEquals("", input.getText().toString());

        // Tapping a comment row puts the input into reply mode, and the hint names the commenter.
        tapRow(list, "很好看！");
        assertEquals("回复:阿芳", input.getHint().toString());
        // Back is used up leaving reply mode: the hint returns to the default and the screen stays
        // open.
        host.onBackPressed();
        assertEquals("发表评论", input.getHint().toString());
        assertFalse(host.isFinishing());
        tapRow(list, "很好看！");
        input.setText("真的吗");
        host.findViewById(R.id.btnPublish).performClick();
        settle();
        // A reply appears in the list with the replied-to name as a prefix.
        assertTrue(texts(list).contains("回复阿芳: 真的吗"));

        // the picture opens the viewer
        host.findViewById(R.id.imgContent0).performClick();
        assertEquals(PhotoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After confirming, the post is gone from the server and the detail screen finishes.
        host.findViewById(R.id.txtDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNull(Server.show("s22"));
        assertTrue(host.isFinishing());
    }

    @Test
    public void detailShowsPraisersAndCommentsAndTakesPraiseCommentReplyDelete() {
        loginDemoUser();
        praiseCommentReplyDelete(start(XiuxiuActivity.class, openFromFeed()));
    }

    @Test
    public void itemDetailTwinDoesTheSame() {
        loginDemoUser();
        // The post travels under DetailFragment's name in the feed's intent; it is re-keyed under
        // ItemDetailFragment's name because each twin reads the extra named after its own class.
        ItemVo post = (ItemVo) openFromFeed().getSerializableExtra(DetailFragment.class.getName());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiuxiuActivity.class);
        intent.putExtra(XiuxiuActivity.class.getName(), ItemDetailFragment.class);
        intent.putExtra(ItemDetailFragment.class.getName(), post);
        praiseCommentReplyDelete(start(XiuxiuActivity.class, intent));
    }

    @Test
    public void someoneElsesPostCannotBeDeletedAndPraiseNeedsALogin() {
        // No login here: the other user's post shows no delete, and praise is refused with the
        // login toast.
        XiuxiuActivity host = feed();
        row((ListView) host.findViewById(R.id.lstData), "秀秀第一次发帖，大家好").findViewById(R.id.imgComment).performClick();
        XiuxiuActivity detail = start(XiuxiuActivity.class, nextStarted());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.txtDelete).getVisibility());
        assertTrue(texts(detail).contains("欢迎欢迎"));
        detail.findViewById(R.id.imgComment).performClick();
        settle();
        assertEquals("请先登录", lastToast());
    }

    /** This twin's screen for the post. */
    private static Intent twin(Class<?> type, ItemVo post) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XiuxiuActivity.class);
        intent.putExtra(XiuxiuActivity.class.getName(), type);
        intent.putExtra(type.getName(), post);
        return intent;
    }

    @Test
    public void sameTimeCommentsKeepTheirOrderAndAnEmptyReplyEmptiesTheList() throws Exception {
        loginDemoUser();
        for (Class<?> type : new Class<?>[] {DetailFragment.class, ItemDetailFragment.class}) {
            Server.reset();
            // Adds a comment on s22 after the seeded ones; the assertion below needs the seeded
            // 很好看！ to stay listed above it.
            Server.db.getJSONArray("showComments").put(new JSONObject().put("id", "sc9").put("showId", "s22")
                    .put("userId", "u2").put("content", "我也觉得").put("coltime", "2015-09-22 11:00:00"));
            ItemVo post = (ItemVo) openFromFeed().getSerializableExtra(DetailFragment.class.getName());
            XiuxiuActivity host = start(XiuxiuActivity.class, twin(type, post));
            ListView list = host.findViewById(R.id.lstComment);
            List<String> shown = texts(list);
            assertTrue(shown.toString(), shown.indexOf("很好看！") >= 0 && shown.indexOf("很好看！") < shown.indexOf("我也觉得"));

            // every comment deleted: the reload shows none
            Server.db.put("showComments", new JSONArray());
            // The twins name their reload method differently, so reflection picks getComment or
            // loadComments, each taking the post id; setAccessible is needed because
            // getDeclaredMethod can return a non-public method.
            Method reload = type.getDeclaredMethod(type == DetailFragment.class ? "getComment" : "loadComments", String.class);
            reload.setAccessible(true);
            // The method runs on the fragment in R.id.fltXiuxiu, the container the host puts the
            // twin in.
            reload.invoke(host.getSupportFragmentManager().findFragmentById(R.id.fltXiuxiu), post.id);
            settle();
            assertFalse(texts(list).contains("很好看！"));
        }
    }

    @Test
    public void withoutNetworkEveryDialogClosesWithAMessage() {
        loginDemoUser();
        for (Class<?> type : new Class<?>[] {DetailFragment.class, ItemDetailFragment.class}) {
            Server.start();
            // The feed needs the server to produce the intent, so the server is stopped only after
            // it, and the detail then starts offline.
            ItemVo post = (ItemVo) openFromFeed().getSerializableExtra(DetailFragment.class.getName());
            Server.stop();
            XiuxiuActivity host = start(XiuxiuActivity.class, twin(type, post));
            // The loading dialog shown on start has to close once its request fails.
            settleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());

            // Praise, comment and confirmed delete each need the server; each must open a dialog
            // and then close it with the network failure toast.
            List<Runnable> taps = new java.util.ArrayList<>();
            taps.add(() -> host.findViewById(R.id.imgComment).performClick());
            taps.add(() -> {
                ((EditText) host.findViewById(R.id.edtComment)).setText("谢谢你");
                host.findViewById(R.id.btnPublish).performClick();
            });
            taps.add(() -> {
                host.findViewById(R.id.txtDelete).performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            });
            for (Runnable tap : taps) {
                // Resetting the toasts makes lastToast wait for this tap's own failure message.
                ShadowToast.reset();
                tap.run();
                // The dialog is checked before settling, while the request is still pending.
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
                settleUntil(() -> "网络连接失败".equals(lastToast()));
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        }
    }

    @Test
    public void aSinglePictureOfUnknownSizeShowsSquare() {
        loginDemoUser();
        ItemVo post = (ItemVo) openFromFeed().getSerializableExtra(DetailFragment.class.getName());
        // Width and height of 0 mark a picture of unknown size; the single picture is then
        // expected to be laid out as a square of positive width.
        post.pictures = "[{\"pic\":\"/images/show/s22_0.png\",\"width\":0,\"height\":0}]";
        XiuxiuActivity host = start(XiuxiuActivity.class, twin(ItemDetailFragment.class, post));
        ViewGroup.LayoutParams size = host.findViewById(R.id.imgContent0).getLayoutParams();
        assertTrue(size.width > 0);
        assertEquals(size.width, size.height);
    }
}
