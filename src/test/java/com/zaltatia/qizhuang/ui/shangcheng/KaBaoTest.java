package com.zaltatia.qizhuang.ui.shangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;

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
        assertEquals(Arrays.asList("美甲套餐", "购买日期：2015-09-08 15:00:00", "激活码：58213746",
                "激活门店：丽人坊西湖店    激活时间：2015-09-09 11:00:00"), texts(list.getChildAt(1)));
        assertEquals(Arrays.asList("SPA按摩券", "购买日期：2015-09-12 16:00:00", "激活码：73920581", "暂未激活"),
                texts(list.getChildAt(2)));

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
        assertEquals("暂无消费券购买记录", lastToast());
        assertTrue(wallet.isFinishing());
    }
}
