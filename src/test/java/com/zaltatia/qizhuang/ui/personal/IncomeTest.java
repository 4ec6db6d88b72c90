/*
 * Checks MyIncomeActivity and PresentRecordActivity, whose records arrive in pages of 20. more()
 * clicks the list footer and settles so the next page is loaded. A user with no records gets a
 * message inside the income screen. On the withdrawal screen the same user gets a toast and the
 * screen closes.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.JsonUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Income and withdrawal records: the newest page first, the footer loads the next page. */
public class IncomeTest extends AppCase {

    private static void more(ListView list) {
        Lists.footer(list).performClick();
        settle();
    }

    @Test
    public void incomeListsTwentyAtATimeAndTheReferredUsers() {
        loginDemoUser();
        MyIncomeActivity income = start(MyIncomeActivity.class);
        ListView list = income.findViewById(R.id.liebiao);
        List<String> shown = texts(income);
        assertEquals(Arrays.asList("阿芳", "购买商品获得提成", "2015-09-19 09:00:00", "￥9"), shown.subList(3, 7));
        assertTrue(shown.contains("累计发展用户：1人"));
        // The demo user has 25 income records: 20 on the first page, 5 after one footer click,
        // after which the footer is hidden.
        assertEquals(20, income.incomeList.size());
        more(list);
        assertEquals(25, income.incomeList.size());
        assertEquals(Arrays.asList("阿芳", "好友退货扣除", "2015-09-07 10:00:00", "-￥12"),
                texts(list.getAdapter().getView(24, null, list)));
        assertFalse(Lists.footer(list).isShown());
    }

    @Test
    public void withdrawalRecordsShowTwoARowAndPageOn() {
        loginDemoUser();
        PresentRecordActivity records = start(PresentRecordActivity.class);
        ListView list = records.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("100", "元", "打款日期：2015-09-05", "70", "元", "等待打款：2015-07-14"),
                texts(records).subList(2, 8));
        // There are 22 withdrawal records: 20 on the first page, 2 after the footer click. They
        // are shown two to a row.
        assertEquals(20, records.records.size());
        more(list);
        assertEquals(22, records.records.size());
        assertEquals(Arrays.asList("80", "元", "打款日期：2015-06-04", "70", "元", "打款日期：2015-06-02"),
                texts(list.getAdapter().getView(11, null, list)));
    }

    @Test
    public void withoutRecordsTheScreensSaySo() {
        // Loads a user without records into the current user before both screens start.
        JsonUtil.fillUserInfo(Server.user("13900000000"), MyApp.currentUser);
        MyIncomeActivity income = start(MyIncomeActivity.class);
        assertTrue(texts(income).contains("暂无收入记录"));
        PresentRecordActivity records = start(PresentRecordActivity.class);
        assertEquals("没有提现记录", lastToast());
        assertTrue(records.isFinishing());
    }
}
