/*
 * Opens the demo user's cart in MyShoppingCarActivity and ticks rows and select-all to check the
 * total. It then settles to ShangPinOrderActivity with the chosen items, deletes the ticked item
 * and opens an item's page. tick() clicks a row's check box and settles, so the total is redrawn
 * before the next assertion. The last test loads a user with an empty cart into the current user.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;
import com.zaltatia.qizhuang.ui.common.ShangPinOrderActivity;
import com.zaltatia.qizhuang.util.JsonUtil;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** The cart: tick items (not those out of stock), the total follows, delete, settle, open an item. */
public class CartTest extends PersonalCase {

    static void tick(ListView list, int row) {
        list.getChildAt(row).findViewById(R.id.check_box).performClick();
        settle();
    }

    @Test
    public void selectTotalDeleteSettleAndOpenAnItem() {
        loginDemoUser();
        MyShoppingCarActivity cart = start(MyShoppingCarActivity.class);
        ListView list = cart.findViewById(R.id.gouwuche);
        // subList(3, 14) skips the first three texts and pins the three items' names and both
        // prices in order, followed by the 全选 and 结算 labels.
        assertEquals(Arrays.asList("补水保湿面膜", "会员价:￥79", "积分价:￥99+45积分", "清爽防晒霜", "会员价:￥75",
                "积分价:￥89+40积分", "润唇膏", "会员价:￥25", "积分价:￥29+10积分", "全选", "结算"), texts(cart).subList(3, 14));

        // Row 3, 润唇膏, is out of stock: ticking it shows only a toast and adds nothing.
        tick(list, 3);
        assertEquals("该商品已无库存", lastToast());
        cart.findViewById(R.id.quanxuan).performClick();
        settle();
        // Select-all leaves out the out-of-stock row, giving 229.0. Unticking row 1 then drops
        // 229.0 - 150.0 = 79.0, and only 清爽防晒霜 stays chosen, as the order intent confirms.
        assertTrue(texts(cart).contains("合计：229.0元"));
        tick(list, 1);
        assertTrue(texts(cart).contains("合计：150.0元"));
        cart.findViewById(R.id.jiesuan).performClick();
        Intent order = nextStarted();
        assertEquals(ShangPinOrderActivity.class.getName(), order.getComponent().getClassName());
        List<?> chosen = (List<?>) order.getSerializableExtra("info");
        assertEquals(1, chosen.size());
        assertEquals("清爽防晒霜", ((ShangChengInfo) chosen.get(0)).name);

        // Deleting removes the ticked item. A fresh start of the cart further down counts 2 items,
        // so the server dropped it as well.
        assertEquals("删除成功", toastOf(cart, R.id.shanchu));
        List<String> left = texts(cart);
        assertTrue(left.containsAll(Arrays.asList("补水保湿面膜", "润唇膏")));
        assertTrue(!left.contains("清爽防晒霜") && !left.contains("合计：150.0元"));
        cart.findViewById(R.id.jiesuan).performClick();
        // With nothing ticked after the delete, settling starts no activity.
        assertEquals(null, nextStarted());

        MyShoppingCarActivity again = start(MyShoppingCarActivity.class);
        ListView kept = again.findViewById(R.id.gouwuche);
        // Counts only the data rows: headers and footers are subtracted from the adapter count.
        assertEquals(2, kept.getAdapter().getCount() - kept.getHeaderViewsCount() - kept.getFooterViewsCount());
        // Position 1 is the first data row after the header, 补水保湿面膜, whose ShangChengInfo id is
        // g01.
        kept.performItemClick(kept.getChildAt(1), 1, 0);
        Intent item = nextStarted();
        assertEquals(ShangPinInfoActivity.class.getName(), item.getComponent().getClassName());
        assertEquals("g01", ((ShangChengInfo) item.getSerializableExtra("info")).id);
    }

    @Test
    public void selectAllTwiceClearsTheSelectionBesideAnItemOutOfStock() {
        loginDemoUser();
        MyShoppingCarActivity cart = start(MyShoppingCarActivity.class);
        cart.findViewById(R.id.quanxuan).performClick();
        assertTrue(texts(cart).contains("合计：229.0元"));
        cart.findViewById(R.id.quanxuan).performClick();
        // A second click on select-all clears every tick and blanks the total.
        assertEquals("", text(cart, R.id.heji));
        cart.findViewById(R.id.jiesuan).performClick();
        assertEquals(null, nextStarted());
    }

    @Test
    public void anEmptyCartSaysSoAndCloses() {
        // Loads a different server user into the current user, in place of loginDemoUser; that
        // user's cart is empty.
        JsonUtil.fillUserInfo(Server.user("13900000000"), MyApp.currentUser);
        MyShoppingCarActivity cart = start(MyShoppingCarActivity.class);
        assertEquals("购物车为空", lastToast());
        assertTrue(cart.isFinishing());
    }
}
