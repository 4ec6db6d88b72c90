/*
 * Tests BusinessActivity, the list of shops a voucher is good in. It is reached from a banner's
 * detail page, or started directly with the voucher id, shop count and code as extras. Server data
 * is changed in place through Server.db between loads, to make an answer fail or a shop entry come
 * out malformed. Each load is followed by settle() so the server's answer reaches the list.
 */
package com.zaltatia.qizhuang.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The shops a card voucher is good in: from the voucher's detail, a list to call from. */
public class BusinessTest extends ShopCase {

    @Test
    public void aVoucherBannerShowsItsShopAndListsTheOthersToCall() {
        MainActivity main = startMain();
        ViewPager banners = main.findViewById(R.id.shangcheng_banner_pager);
        // Moves to the second page without animation. The pager's children are then tapped one at
        // a time until one opens voucher d01.
        banners.setCurrentItem(1, false);
        Intent voucher = null;
        for (int i = 0; i < banners.getChildCount() && voucher == null; i++) {
            banners.getChildAt(i).performClick();
            Intent started = nextStarted();
            // Each tap starts a detail activity carrying its banner's info; the loop stops at the
            // first whose id is d01.
            voucher = "d01".equals(((ShangChengInfo) started.getSerializableExtra("info")).id) ? started : null;
        }
        ShangPinInfoActivity detail = start(ShangPinInfoActivity.class, voucher);
        assertTrue(texts(detail).containsAll(Arrays.asList("卡券详情", "丽人坊西湖店", "杭州市西湖区文三路100号", "其他3家店铺信息")));
        // A voucher's detail page has no buy button.
        assertEquals(View.GONE, detail.findViewById(R.id.buy_btn_tv).getVisibility());
        detail.findViewById(R.id.phone_iv).performClick();
        assertEquals("tel:0571-88000001", nextStarted().getDataString());

        detail.findViewById(R.id.open_businesses_lv).performClick();
        // Tapping the other-shops row starts BusinessActivity, whose list shows all three shops.
        BusinessActivity shops = start(BusinessActivity.class, nextStarted());
        ListView list = shops.findViewById(R.id.comment_refresh_view);
        assertTrue(texts(shops).containsAll(Arrays.asList("3店通用", "丽人坊西湖店", "丽人坊滨江店", "丽人坊徐汇店",
                "上海市徐汇区漕溪北路18号")));
        assertEquals(3, rows(list));
        // Adapter position 2 is the second shop, since position 0 is the list's header.
        list.getAdapter().getView(2, null, list).findViewById(R.id.common_business_item_icon).performClick();
        assertEquals("tel:0571-88000002", nextStarted().getDataString());
        shops.findViewById(R.id.page_back_button).performClick();
        assertTrue(shops.isFinishing());
    }

    @Test
    public void shopsOfAVoucherNoLongerSoldSayWhy() {
        BusinessActivity shops = start(BusinessActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BusinessActivity.class).putExtra("id", "d99").putExtra("num", 2).putExtra("code", ""));
        assertEquals("商品不存在", lastToast());
        assertEquals(0, rows((ListView) shops.findViewById(R.id.comment_refresh_view)));
    }

    @Test
    public void aRefreshAnsweredWithAFailureShowsTheEmptiedListAndStopsLoading() throws Exception {
        BusinessActivity shops = start(BusinessActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BusinessActivity.class).putExtra("id", "d01").putExtra("num", 3).putExtra("code", ""));
        ListView list = shops.findViewById(R.id.comment_refresh_view);
        assertEquals(3, rows(list));
        // With goods emptied, the refresh fails, yet the list is still cleared and the loading
        // text no longer shows.
        Server.db.put("goods", new JSONArray());
        Lists.pullDown(list);
        settle();
        assertEquals("商品不存在", lastToast());
        assertEquals(0, rows(list));
        assertFalse(texts(list).contains("正在加载..."));
    }

    @Test
    public void aLoadMorePageWithAMalformedShopIsAskedForAgainWithoutDoubles() throws Exception {
        // d01 good in 23 shops; x18, the second of page 2, without its phone
        JSONArray ids = Server.db.getJSONArray("goods").getJSONObject(24).getJSONArray("shops");
        // The 20 added shops join d01's 3, which gives the 23 that the count extra says.
        for (int i = 0; i < 20; i++) {
            Server.db.getJSONArray("shops").put(new JSONObject().put("id", "x" + i).put("shopName", "x" + i)
                    .put("shopAddr", "").put("area", "").put("code", "330100").put("servicePhone", ""));
            ids.put("x" + i);
        }
        BusinessActivity shops = start(BusinessActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                BusinessActivity.class).putExtra("id", "d01").putExtra("num", 23).putExtra("code", ""));
        ListView list = shops.findViewById(R.id.comment_refresh_view);
        // The phone is removed only after the first page is shown, so the malformation hits page 2
        // alone.
        Server.db.getJSONArray("shops").getJSONObject(24).remove("servicePhone");
        Lists.footer(list).performClick();
        settle();
        // The bad page adds nothing and the first page's 20 rows stay. After the phone is
        // restored, the same page loads once and the count reaches 23, not 26.
        assertEquals(20, rows(list));
        Server.db.getJSONArray("shops").getJSONObject(24).put("servicePhone", "");
        Lists.footer(list).performClick();
        settle();
        assertEquals(23, rows(list));
    }
}
