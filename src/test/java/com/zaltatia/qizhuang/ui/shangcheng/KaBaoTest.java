/*
 * Checks the card wallet, KaBaoActivity, against the in-process Server. Each bought card shows its
 * name, purchase time and activation code, followed either by the activating shop and time or by a
 * not-activated note. Tapping a card starts ShangPinInfoActivity with its deal, and a user without
 * cards gets a toast while the screen closes. The paging tests add cards with moreCards and check
 * that a failed load-more leaves the list unchanged and can be retried, whether it failed because
 * the server stopped or because a shop has no name.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;

/** The card wallet: the cards bought, activated or not; a card leads to its goods. */
public class KaBaoTest extends AppCase {

    @Test
    public void cardsBoughtWithTheirStateAndATapOpensTheDeal() {
        loginDemoUser();
        KaBaoActivity wallet = start(KaBaoActivity.class);
        ListView list = wallet.findViewById(R.id.jiazheng_home_history_list);
        assertTrue(texts(wallet).contains("我的卡包"));
        // Rows start at child 1, after the header; the activated card puts its shop and activation
        // time on one line.
        assertEquals(Arrays.asList("美甲套餐", "购买日期：2015-09-08 15:00:00", "激活码：58213746",
                "激活门店：丽人坊西湖店    激活时间：2015-09-09 11:00:00"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("SPA按摩券", "购买日期：2015-09-12 16:00:00", "激活码：73920581", "暂未激活"),
                texts(list.getChildAt(2)));

        // The tapped row's deal goes to the detail screen as the info extra, with a bought count
        // of 2.
        list.performItemClick(list.getChildAt(2), 2, 0);
        Intent deal = nextStarted();
        assertEquals(ShangPinInfoActivity.class.getName(), deal.getComponent().getClassName());
        ShangChengInfo info = (ShangChengInfo) deal.getSerializableExtra("info");
        assertEquals("d03", info.id);
        assertEquals(2, info.buInfo.num);
    }

    @Test
    public void noCardsClosesTheWallet() {
        login("13900000000");
        KaBaoActivity wallet = start(KaBaoActivity.class);
        // With no cards the screen shows a toast and finishes itself.
        assertEquals("暂无消费券购买记录", lastToast());
        assertTrue(wallet.isFinishing());
    }

    /** 20 more cards for the demo user, so the wallet has a second page */
    private static void moreCards() throws Exception {
        JSONArray cards = Server.db.getJSONArray("cards");
        for (int i = 0; i < 20; i++) {
            // Copies card 1 under new ids; together with the two cards already there the wallet
            // holds 22, a full first page of 20 and two more on the second.
            cards.put(new JSONObject(cards.getJSONObject(1).toString()).put("id", "kx" + i));
        }
    }

    @Test
    public void aLoadMoreLostToTheNetworkIsAskedForAgain() throws Exception {
        loginDemoUser();
        moreCards();
        KaBaoActivity wallet = start(KaBaoActivity.class);
        ListView list = wallet.findViewById(R.id.jiazheng_home_history_list);
        assertEquals(20, rows(list));
        // A load-more sent while the server is down fails, and the footer goes back to its
        // see-more hint, so the same tap can be made again.
        Server.stop();
        Lists.footer(list).performClick();
        settleUntil(() -> "查看更多".equals(text(Lists.footer(list), R.id.xlistview_footer_hint_textview)));
        Server.start();
        moreCards();
        Lists.footer(list).performClick();
        settle();
        assertEquals(22, rows(list));
    }

    @Test
    public void aLoadMorePageWithAMalformedCardIsAskedForAgainWithoutDoubles() throws Exception {
        loginDemoUser();
        moreCards();
        // kx19, the second card of page 2, activated at 丽人坊武林店, which has lost its name
        Server.db.getJSONArray("cards").getJSONObject(21).put("shopId", "s3");
        KaBaoActivity wallet = start(KaBaoActivity.class);
        ListView list = wallet.findViewById(R.id.jiazheng_home_history_list);
        // The shop loses its name only after the first page is shown, so only the parse of the
        // second page runs into it.
        Server.db.getJSONArray("shops").getJSONObject(2).remove("shopName");
        Lists.footer(list).performClick();
        settle();
        // The malformed page adds nothing, not even the valid card before it, so the count stays
        // at 20.
        assertEquals(20, rows(list));
        Server.db.getJSONArray("shops").getJSONObject(2).put("shopName", "丽人坊武林店");
        // With the name restored, the retry adds exactly the two cards, 20 + 2 = 22, so the failed
        // page left no partial rows to double.
        Lists.footer(list).performClick();
        settle();
        assertEquals(22, rows(list));
    }
}
