package com.zaltatia.qizhuang.ui.xiuxiu;

import static com.zaltatia.qizhuang.ui.xiuxiu.XiuXiuFeedTest.feed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The unread comments and praises (xiuxiu/CommentFragment), opened from the feed's "N条新消息". */
@Config(qualifiers = "w360dp-h4000dp")
public class CommentTest extends AppCase {

    @Test
    public void unreadMessagesShowAndAreMarkedRead() {
        loginDemoUser();
        // The feed's message count opens the unread comments and praises.
        feed().findViewById(R.id.txtMessage).performClick();
        XiuxiuActivity host = start(XiuxiuActivity.class, nextStarted());
        ListView list = host.findViewById(R.id.lstCommon);
        assertEquals("评论列表", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(2, rows(list));
        assertTrue(texts(list).contains("很好看！"));
        // the praise has no text: its row shows the praise icon; both show the post's picture
        View comment = list.getChildAt(list.getHeaderViewsCount());
        View praise = list.getChildAt(list.getHeaderViewsCount() + 1);
        assertEquals(View.VISIBLE, comment.findViewById(R.id.txtComment).getVisibility());
        // On a comment row the icon is INVISIBLE, not GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, comment.findViewById(R.id.imgComment).getVisibility());
        assertEquals(View.VISIBLE, praise.findViewById(R.id.imgComment).getVisibility());
        assertEquals(View.VISIBLE, praise.findViewById(R.id.imgContent).getVisibility());
        // Both the comment and the praise come from 阿芳, so her name shows exactly twice.
        assertEquals(2, texts(list).stream().filter("阿芳"::equals).count());

        // opened once, they are read: the feed counts none now
        assertEquals(View.INVISIBLE, feed().findViewById(R.id.txtMessage).getVisibility());

        // a row opens the detail of that row's post in the same screen, with its praise and comment
        int pos = list.getHeaderViewsCount();
        // The position counts the list's headers, so the first row is at getHeaderViewsCount().
        list.performItemClick(comment, pos, list.getItemIdAtPosition(pos));
        settle();
        assertEquals("详情", ((TextView) host.findViewById(R.id.tv_title)).getText().toString());
        ListView detail = host.findViewById(R.id.lstComment);
        assertEquals("新买的裙子，好看吗？", text(detail, R.id.txtContent));
        assertTrue(texts(detail).contains("很好看！"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lltZan).getVisibility());
        // The loading dialog of the detail must be closed once it has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
