/*
 * Tests PublishActivity as the feed's publish button opens it: pick taps the add button, checks
 * the gallery intent, writes a PNG of the asked size to a temporary file and returns it as the
 * intent's data with RESULT_OK, just as a gallery result would come back. After text is typed,
 * submit must disable itself while the upload is pending, then the activity shows the success
 * toast and finishes with RESULT_OK, and the post heads the feed with its pictures. The second
 * test checks the refusals: empty text, a further picture past the limit, and a submit while
 * logged out, which leaves the activity open with submit enabled again.
 */
package com.zaltatia.qizhuang.ui.xiuxiu;

import static com.zaltatia.qizhuang.ui.xiuxiu.XiuXiuFeedTest.feed;
import static com.zaltatia.qizhuang.ui.xiuxiu.XiuXiuFeedTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** Publishing a post (PublishActivity) with text and pictures from the gallery, as the feed opens it. */
@Config(qualifiers = "w360dp-h4000dp")
public class PublishTest extends AppCase {

    /**
     * The rule gives each picked picture a file of its own and removes the files after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static PublishActivity openFromFeed() {
        feed().findViewById(R.id.txtPublish).performClick();
        return start(PublishActivity.class, nextStarted());
    }

    /** Picks a w x h picture in the gallery the add button opens. */
    private void pick(PublishActivity publish, int w, int h) throws Exception {
        publish.findViewById(R.id.publish_addImage).performClick();
        Intent gallery = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        File png = folder.newFile();
        // ImageIO writes a real PNG of w by h pixels, so the picked file holds an actual image of
        // that size.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void textAndPicturesArePublishedAndShowInTheFeed() throws Exception {
        loginDemoUser();
        PublishActivity publish = openFromFeed();
        LinearLayout thumbs = publish.findViewById(R.id.publish_imageContainer);
        // The count is taken relative to the container's starting children, since these are not
        // assumed to be zero.
        int before = thumbs.getChildCount();
        pick(publish, 600, 1200);
        pick(publish, 800, 400);
        assertEquals(before + 2, thumbs.getChildCount());

        ((TextView) publish.findViewById(R.id.comment_input)).setText("今天的\"新\"照片");
        publish.findViewById(R.id.submit).performClick();
        // Checked right after the tap, before settling, while the upload is still pending.
        assertFalse(publish.findViewById(R.id.submit).isEnabled());
        settleUntil(publish::isFinishing);
        assertEquals("发表成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        // the new post heads the feed with its two pictures
        View post = row((ListView) feed().findViewById(R.id.lstData), "今天的\"新\"照片");
        assertEquals(View.VISIBLE, post.findViewById(R.id.imgContent0).getVisibility());
        assertEquals(View.VISIBLE, post.findViewById(R.id.imgContent1).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.imgContent2).getVisibility());
        // The server stores the post as s1001, with both pictures in its pictures JSON string.
        assertEquals(2, new JSONArray(Server.show("s1001").getString("pictures")).length());
    }

    @Test
    public void emptyTextTooManyPicturesAndNoLoginAreRefused() throws Exception {
        // Started directly and with no login, so only the activity's own checks are in play.
        PublishActivity publish = start(PublishActivity.class);
        publish.findViewById(R.id.submit).performClick();
        assertEquals("评论内容不能为空", lastToast());
        // Each of the five picks asserts that a gallery intent was started; only the tap after
        // them is refused with the limit toast.
        for (int i = 0; i < 5; i++) {
            pick(publish, 100, 100);
        }
        publish.findViewById(R.id.publish_addImage).performClick();
        assertEquals("最多只能选择4张图片!", lastToast());

        ((TextView) publish.findViewById(R.id.comment_input)).setText("没登录");
        publish.findViewById(R.id.submit).performClick();
        // Logged out, the refusal comes back from the server, so the test waits for the toast
        // before checking that the activity stays open and submit is enabled again.
        settleUntil(() -> "请先登录".equals(lastToast()));
        assertEquals("请先登录", lastToast());
        assertFalse(publish.isFinishing());
        assertTrue(publish.findViewById(R.id.submit).isEnabled());
    }
}
