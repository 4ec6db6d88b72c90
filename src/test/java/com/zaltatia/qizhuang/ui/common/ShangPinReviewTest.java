/*
 * Opens the all-reviews screen for a goods id, as the detail screen's "id" extra does, and pages
 * through its list with Lists. The first page holds 20 rows, the footer loads more, and a pull
 * brings back a fresh first page. The tests also follow a review picture into PhotoActivity and
 * its save, and edit rows of Server.db directly to make a page fail.
 */
package com.zaltatia.qizhuang.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** All reviews of a goods, page by page, and the photo viewer their pictures open. */
public class ShangPinReviewTest extends AppCase {

    private static ShangPinReviewActivity reviews(String goodsId) {
        return start(ShangPinReviewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ShangPinReviewActivity.class).putExtra("id", goodsId));
    }

    @Test
    public void pagesOfReviewsRefreshAndAPictureOpensTheViewerThatSavesIt() {
        ShangPinReviewActivity page = reviews("g05");
        ListView list = page.findViewById(R.id.shangpin_all_pingjia_listview);
        // g05 has 22 reviews, so the first page is a full 20.
        assertEquals(20, rows(list));
        // The row at position 2 shows a review with an appended review and the shop's reply.
        View second = list.getAdapter().getView(2, null, list);
        List<String> shown = texts(second);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("阿芳", "防晒效果好，不闷痘。", "追加评论",
                "用完一瓶，回购了。", "[掌柜回复]：谢谢回购！")));
        Lists.footer(list).performClick();
        settle();
        // The footer loads page 2, the last 2 reviews, and hides itself because no more are left.
        assertEquals(22, rows(list));
        assertEquals(View.GONE, Lists.footer(list).getVisibility());
        Lists.pullDown(list);
        settle();
        // A pull replaces the list with page 1 rather than adding to it.
        assertEquals(20, rows(list));

        ViewGroup pics = second.findViewById(R.id.include_item_review_content).findViewById(R.id.ll_include_oneReview_pic);
        // The second picture opens the viewer with both of the review's pictures, starting at
        // index 1.
        pics.getChildAt(1).performClick();
        Intent viewer = nextStarted();
        assertEquals(Arrays.asList("/images/review/r11a.png", "/images/review/r11b.png"),
                viewer.getStringArrayListExtra(PhotoActivity.class.getName()));
        PhotoActivity photos = start(PhotoActivity.class, viewer);
        ViewPager pager = photos.findViewById(R.id.vpgPhoto);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        ArrayList<View> save = new ArrayList<>();
        photos.getWindow().getDecorView().findViewsWithText(save, "保存", View.FIND_VIEWS_WITH_TEXT);
        save.get(0).performClick();
        assertEquals("保存成功", lastToast());
        ShadowContentResolver.InsertStatement saved = shadowOf(photos.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, saved.getUri());
        // Saving inserts into the external images store under a display name that starts with
        // qizhuang_.
        assertTrue(saved.getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME).startsWith("qizhuang_"));
    }

    @Test
    public void reviewsOfGoodsNoLongerSoldSayWhy() {
        ShangPinReviewActivity page = reviews("g99");
        ListView list = page.findViewById(R.id.shangpin_all_pingjia_listview);
        // An unknown goods id shows the server's message, no rows and no footer.
        assertEquals("商品不存在", lastToast());
        assertEquals(0, rows(list));
        assertEquals(View.GONE, Lists.footer(list).getVisibility());
    }

    @Test
    public void aLoadMorePageWithAMalformedReviewIsAskedForAgainWithoutDoubles() throws Exception {
        ListView list = reviews("g05").findViewById(R.id.shangpin_all_pingjia_listview);
        // r31, the second review of page 2, without its nickname
        Server.db.getJSONArray("reviews").getJSONObject(30).remove("nickName");
        Lists.footer(list).performClick();
        settle();
        assertEquals(20, rows(list));
        Server.db.getJSONArray("reviews").getJSONObject(30).put("nickName", "小雨");
        Lists.footer(list).performClick();
        settle();
        // Once the review is fixed, the same footer asks for page 2 again and gets exactly 2 rows,
        // with nothing doubled.
        assertEquals(22, rows(list));
    }
}
