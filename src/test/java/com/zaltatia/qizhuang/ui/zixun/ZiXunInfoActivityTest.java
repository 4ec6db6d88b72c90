/*
 * Tests ZiXunInfoActivity, opened with a ZiXunInfo extra whose content is the article URL; open
 * checks the WebView was given that URL and fires onPageFinished by hand, because the shadow
 * WebView only records URLs, and waits until the progress dialog closes and the first page of
 * comments is loaded into an XListView. Comment posting needs a login, at least three characters
 * after trimming, no emoji and an article the server still holds, and it earns one point in both
 * Server.db and MyApp.currentUser; sharing earns two points only when logged in. The user and
 * comments helpers read Server.db directly so the tests can compare the server's state with the
 * screen.
 */
package com.zaltatia.qizhuang.ui.zixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.common.ZiXunReviewInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.personal.LoginFragment;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;
import com.zaltatia.qizhuang.view.XListView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** An article: its page, its comments page by page, posting a comment, links, and sharing it. */
public class ZiXunInfoActivityTest extends AppCase {

    /** Opens the article as a list row does, and lets its page finish loading. */
    private static ZiXunInfoActivity open(String id, String title) {
        ZiXunInfo info = new ZiXunInfo();
        info.id = id;
        info.title = title;
        // The content field carries the page URL that the activity loads into the WebView.
        info.content = "http://www.app.example/articleDetail.do?artId=" + id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZiXunInfoActivity.class).putExtra("info", info);
        ZiXunInfoActivity article = start(ZiXunInfoActivity.class, intent);
        WebView page = article.findViewById(R.id.post_content);
        assertEquals(info.content, shadowOf(page).getLastLoadedUrl());
        // Finishing the page is what lets the activity move on from its progress dialog.
        shadowOf(page).getWebViewClient().onPageFinished(page, info.content);
        settleUntil(() -> !article.progressDialog.isShowing());
        return article;
    }

    /**
     * Returns the user's JSON row from the server's table, or null when no user has that id.
     */
    private static JSONObject user(String id) throws Exception {
        JSONArray users = Server.db.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("id").equals(id)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Counts the server's stored comments for one article, so a refused or failed send can be seen
     * to store nothing.
     */
    private static int comments(String artId) throws Exception {
        int n = 0;
        JSONArray all = Server.db.getJSONArray("articleComments");
        for (int i = 0; i < all.length(); i++) {
            n += all.getJSONObject(i).getString("artId").equals(artId) ? 1 : 0;
        }
        return n;
    }

    private static void send(ZiXunInfoActivity article, String text) {
        ((EditText) article.findViewById(R.id.comment_input)).setText(text);
        article.findViewById(R.id.send_button).performClick();
        // A single settle; tests that wait on a server reply follow it with settleUntil.
        settle();
    }

    @Test
    public void thePageFinishesThenItsCommentsComePageByPage() throws Exception {
        ZiXunInfoActivity quiet = open("n2", "睡前十分钟美容法");
        // With no comments, the list shows the empty-state text, and the dialog is closed.
        assertTrue(texts(quiet).contains("沙发等你来抢"));
        assertFalse(quiet.progressDialog.isShowing());

        // 24 added comments on n1 plus its seeded one make 25: 20 on the first page, 5 on the
        // next, after which load more turns off.
        for (int i = 0; i < 24; i++) {
            Server.db.getJSONArray("articleComments").put(new JSONObject().put("id", "cc" + i).put("artId", "n1")
                    .put("userId", "u1").put("content", "第" + i + "条").put("coltime", "2015-09-06 20:00:00"));
        }
        ZiXunInfoActivity article = open("n1", "秋季美容小贴士");
        XListView list = article.listView;
        assertEquals(20, rows(list));
        assertTrue(texts(list).containsAll(Arrays.asList("小美", "第23条", "2015-09-06 20:00:00")));
        assertTrue(list.getPullLoadEnable());
        Lists.footer(list).performClick();
        settleUntil(() -> rows(list) == 25);
        assertEquals(25, rows(list));
        assertFalse(list.getPullLoadEnable());
        // The seeded comment by 阿芳 ends last, at index 24 of the activity's reviews.
        assertEquals("很实用，谢谢分享！", ((ZiXunReviewInfo) article.reviews.get(24)).content);
        assertEquals("阿芳", ((ZiXunReviewInfo) article.reviews.get(24)).userNickName);
    }

    @Test
    public void telLinksDialAndWebLinksStayInThePage() {
        ZiXunInfoActivity article = open("n3", "喝水也能变美");
        WebView page = article.findViewById(R.id.post_content);
        // A tel: link is taken over (true) and starts ACTION_CALL with the same URI.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "tel:400-800-0000"));
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-800-0000", call.getDataString());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://www.app.example/articleDetail.do?artId=n1");
        // A web link starts no activity; the WebView loads it itself.
        assertNull(nextStarted());
        assertEquals("http://www.app.example/articleDetail.do?artId=n1", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void aCommentIsPostedShownFirstAndEarnsAPoint() throws Exception {
        loginDemoUser();
        int before = user("u1").getInt("validScore");
        ZiXunInfoActivity article = open("n2", "睡前十分钟美容法");
        // Surrounding spaces are trimmed from the text that is stored and shown.
        send(article, "  写得真好，学到了  ");
        settleUntil(() -> "评论成功  +1积分".equals(lastToast()));
        // showedToast looks at every toast shown, so a plain 评论成功 toast appears as well as the one
        // with the points.
        assertTrue(ShadowToast.showedToast("评论成功"));
        assertEquals("评论成功  +1积分", lastToast());
        assertEquals("", article.commentInput.getText().toString());
        assertEquals(1, comments("n2"));
        assertTrue(texts(article.listView).containsAll(Arrays.asList("小美", "写得真好，学到了")));
        assertEquals(before + 1, user("u1").getInt("validScore"));
        // The logged-in user's score, a string, is raised to match the server's.
        assertEquals("" + (before + 1), MyApp.currentUser.getValidScore());

        article.commentInput.setText("再来一条评论");
        // The keyboard's done action sends the comment just as the send button does.
        article.commentInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settleUntil(() -> rows(article.listView) == 2);
        assertEquals(2, comments("n2"));
        assertEquals(2, rows(article.listView));
        // The newest comment goes first, at index 0.
        assertEquals("再来一条评论", ((ZiXunReviewInfo) article.reviews.get(0)).content);
    }

    @Test
    public void aCommentNeedsALoginThreeCharactersNoEmojiAndAnArticleTheServerKeeps() throws Exception {
        ZiXunInfoActivity article = open("n2", "睡前十分钟美容法");
        // Logged out, sending opens the login screen instead of posting.
        send(article, "写得真好");
        Intent login = nextStarted();
        assertEquals(PersonalActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(LoginFragment.class, login.getSerializableExtra(PersonalActivity.class.getName()));

        loginDemoUser();
        int before = user("u1").getInt("validScore");
        // Trimmed, the text is two characters, under the three-character minimum.
        send(article, "  好的 ");
        assertEquals("评论长度不能少于三个字。", lastToast());
        // The escape is a surrogate pair, a character outside the Basic Multilingual Plane, and
        // the comment is refused.
        send(article, "真好看\uD83D\uDE00");
        assertEquals("不能发表情图片", lastToast());
        assertEquals(0, comments("n2"));

        JSONArray articles = Server.db.getJSONArray("articles");
        // Walking backwards lets remove take out matches without shifting the indices still to
        // visit.
        for (int i = articles.length() - 1; i >= 0; i--) {
            if (articles.getJSONObject(i).getString("id").equals("n2")) {
                articles.remove(i);
            }
        }
        send(article, "写得真好");
        settleUntil(() -> "评论失败".equals(lastToast()));
        assertEquals("评论失败", lastToast());
        // A failed comment keeps its text in the input, stores nothing and adds no points.
        assertEquals("写得真好", article.commentInput.getText().toString());
        assertEquals(0, comments("n2"));
        assertEquals(before, user("u1").getInt("validScore"));
    }

    @Test
    public void sharingEarnsPointsOnlyForALoggedInReader() throws Exception {
        // Logged out, sharing shows one plain success toast and earns no points.
        ZiXunInfoActivity article = open("n1", "秋季美容小贴士");
        article.findViewById(R.id.shareButton).performClick();
        settle();
        assertEquals("分享成功", lastToast());
        assertEquals(1, ShadowToast.shownToastCount());

        loginDemoUser();
        int before = user("u1").getInt("validScore");
        article.findViewById(R.id.shareButton).performClick();
        settleUntil(() -> "分享成功  +2积分".equals(lastToast()));
        assertEquals("分享成功  +2积分", lastToast());
        assertEquals(before + 2, user("u1").getInt("validScore"));
        assertEquals("" + (before + 2), MyApp.currentUser.getValidScore());
    }

    /** Page 1 with a comment missing its text empties the list it shows; a failed next page ends its footer. */
    @Test
    public void aBadFirstPageOrAFailedNextPageEndsTheLoad() throws Exception {
        for (int i = 0; i < 24; i++) {
            Server.db.getJSONArray("articleComments").put(new JSONObject().put("id", "cc" + i).put("artId", "n1")
                    .put("userId", "u1").put("content", "第" + i + "条").put("coltime", "2015-09-06 20:00:00"));
        }
        ZiXunInfoActivity article = open("n1", "秋季美容小贴士");
        XListView list = article.listView;
        loginDemoUser();
        // A stored comment with no content is added after the first page is shown.
        Server.db.getJSONArray("articleComments").put(new JSONObject().put("id", "cx").put("artId", "n1")
                .put("userId", "u1").put("coltime", "2015-09-07 20:00:00"));
        // The send reloads page 1, now holding the comment with no content; the list must drop
        // what it showed and keep a single review.
        send(article, "写得真好");
        settleUntil(() -> !texts(list).contains("第23条"));
        assertEquals(1, article.reviews.size());
        assertFalse(texts(list).contains("第23条"));

        // With the server stopped the next page fails, and the footer has to go back from its
        // loading text to its idle label.
        Server.stop();
        Lists.footer(list).performClick();
        settleUntil(() -> !texts(Lists.footer(list)).contains("正在加载..."));
        assertEquals("[查看更多]", texts(Lists.footer(list)).toString());
    }
}
