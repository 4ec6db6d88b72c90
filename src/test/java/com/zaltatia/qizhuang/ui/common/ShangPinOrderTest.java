/*
 * Runs the checkout screen as a person does: from a goods detail tap, through picking address,
 * voucher and balance on their own screens, to submitting. It checks the shown total after each
 * change and the order the server stores. Screens started for a result are driven by child() and
 * answer(), which share the asked field. child() must follow the tap that started the screen, and
 * answer() must come after that screen has finished. PayTools.setPaid decides whether the Alipay
 * call reports the payment as made.
 */
package com.zaltatia.qizhuang.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayTools;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.ui.shangcheng.MyDiKouQuanActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Checkout: address, express, buy type, voucher, balance, quantity, remarks, submit and pay. */
public class ShangPinOrderTest extends ShopCase {

    private static String total(Activity order) {
        return ((TextView) order.findViewById(R.id.shangpin_order_total_text)).getText().toString();
    }

    /** what the checkout asked of the screen it started for a result */
    private Intent asked;

    /** Opens the screen the last tap started for a result. */
    private <T extends Activity> T child(Activity order, Class<T> type) {
        // Keeps the request so answer() can hand the result back against the same intent. Each
        // call to child() replaces it, so only one child screen can be in flight at a time.
        asked = shadowOf(order).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), asked.getComponent().getClassName());
        return start(type, asked);
    }

    /** Hands the finished screen's result back to the checkout. */
    private void answer(Activity order, Activity screen) {
        assertTrue(screen.isFinishing());
        // Delivers the child's own result code and intent to the checkout's onActivityResult.
        shadowOf(order).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The quantity the goods row shows once the list has been drawn again. */
    private static String count(ListView goods) {
        // Runs what the main looper has queued, so row 0 is the redrawn row before its quantity is
        // read. The loops below call this between taps for the same reason.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) goods.getChildAt(0).findViewById(R.id.tv_shangpinOrder_sum)).getText().toString();
    }

    private static JSONObject lastOrder() throws Exception {
        JSONArray orders = Server.table("orders");
        // The newest order is the last row of the server's orders table.
        return orders.getJSONObject(orders.length() - 1);
    }

    /** Logged in, with the address picked on an earlier checkout, buys the goods at pos now. */
    private ShangPinOrderActivity checkout(int pos) {
        loginDemoUser();
        // Writes the prefs that a chosen address leaves behind, so the checkout opens with address
        // a1 already set and needs no address screen.
        DisplayUtil.getPrefs(RuntimeEnvironment.getApplication()).edit().putString("addressId", "a1")
                .putString("addName", "小美").putString("addPhone", "13800000000")
                .putString("address", "浙江省杭州市西湖区文三路100号").commit();
        openGoods(pos).findViewById(R.id.add_cart_btn_tv).performClick();
        return start(ShangPinOrderActivity.class, nextStarted());
    }

    @Test
    public void picksAddressExpressVoucherBalanceAndQuantityThenAlipayAnswersUnpaid() throws Exception {
        loginDemoUser();
        ShangPinInfoActivity detail = openGoods(3);
        detail.findViewById(R.id.add_cart_btn_tv).performClick();
        ShangPinOrderActivity order = start(ShangPinOrderActivity.class, nextStarted());
        // One g02 at its points price of 69 plus 30 points: 81.0 is 69 plus a 12 yuan express fee,
        // since 69 is under the 99 free-delivery line.
        assertTrue(texts(order).toString(), texts(order).containsAll(Arrays.asList("请选择收货地址", "氨基酸洁面乳",
                "（满99包邮）", "顺丰快递12元", "圆通快递8元", "(最多使用10元抵扣券)", "合计：30.0积分，81.0元")));
        order.findViewById(R.id.shangpin_order_submit_text).performClick();
        assertEquals("请选择收货地址", lastToast());

        order.findViewById(R.id.shangpin_order_address_layout).performClick();
        AddressChooseActivity addresses = child(order, AddressChooseActivity.class);
        // Tapping a row closes the address screen with the picked address as its result.
        Lists.tap((ListView) addresses.findViewById(R.id.address_list), 1);
        answer(order, addresses);
        assertTrue(texts(order).containsAll(Arrays.asList("收件人：小美", "13800000000", "浙江省杭州市西湖区文三路100号")));

        order.findViewById(65537).performClick();
        assertEquals("合计：30.0积分，77.0元", total(order));
        ListView goods = order.findViewById(R.id.shangpin_order_commodity_list);
        goods.getChildAt(0).findViewById(R.id.tv_shangpinOrder_add).performClick();
        // Two at 69 make 138 and 60 points. That is past the 99 free-delivery line, so no express
        // fee is added.
        assertEquals("合计：60.0积分，138.0元", total(order));
        assertEquals("2", count(goods));
        goods.getChildAt(0).findViewById(R.id.tv_shangpinOrder_sub).performClick();
        goods.getChildAt(0).findViewById(R.id.tv_shangpinOrder_sub).performClick();
        // The second minus at quantity 1 leaves it at 1: the count does not go below 1.
        assertEquals("1", count(goods));
        order.findViewById(R.id.shangpin_order_vip_text).performClick();
        // The members' price of 59 plus the 8 yuan express gives 67, with no points.
        assertEquals("合计：67.0元", total(order));

        order.findViewById(R.id.shangpin_order_deduction_text).performClick();
        MyDiKouQuanActivity vouchers = child(order, MyDiKouQuanActivity.class);
        ListView mine = vouchers.findViewById(R.id.jiazheng_home_history_list);
        mine.getAdapter().getView(1, null, mine).findViewById(R.id.include_itemDiKouQuanRecord_1)
                .findViewById(R.id.ll_itemDiKouQuan_info).performClick();
        // Lets the voucher list apply the pick before the top-right button confirms it.
        shadowOf(Looper.getMainLooper()).idle();
        vouchers.findViewById(R.id.top_right_button).performClick();
        answer(order, vouchers);
        assertTrue(texts(order).contains("5元抵扣券"));
        // 67 less the 5 yuan voucher gives 62.
        assertEquals("合计：62.0元", total(order));

        order.findViewById(R.id.shangpin_order_tixian_text).performClick();
        TiXianActivity balance = child(order, TiXianActivity.class);
        ((EditText) balance.findViewById(R.id.input)).setText("20");
        balance.findViewById(R.id.submit_button).performClick();
        answer(order, balance);
        assertTrue(texts(order).contains("20元提现余额"));
        // 62 less 20 of balance gives 42.
        assertEquals("合计：42.0元", total(order));

        ((EditText) order.findViewById(R.id.shangpin_order_remark_edit)).setText("请尽快发货");
        order.findViewById(R.id.shangpin_order_alipsy_text).performClick();
        order.findViewById(R.id.shangpin_order_submit_text).performClick();
        settle();
        // By default the Alipay call reports no payment: the screen stays open and the order is
        // stored unpaid, with status "1".
        assertEquals("支付失败", lastToast());
        assertFalse(order.isFinishing());
        JSONObject placed = lastOrder();
        assertEquals("1", placed.getString("status"));
        assertEquals("42", placed.getString("realMoney"));
        assertEquals("请尽快发货", placed.getString("remarks"));
        assertEquals("圆通快递", placed.getString("expressName"));
        assertEquals("g02", placed.getJSONArray("details").getJSONObject(0).getString("commodityId"));
        // The order used the voucher, so m1 leaves the user's coupons. The 20 of balance comes off
        // 268, leaving 248.
        assertNull(Server.row("myCoupons", "id", "m1"));
        assertEquals("248", Server.user(DEMO_PHONE).getString("userMoney"));
    }

    @Test
    public void tooFewPointsAndTheBuyLimitAreRefusedAndWeChatLeavesTheOrderUnpaid() throws Exception {
        ShangPinOrderActivity order = checkout(2);
        assertTrue(texts(order).contains("收件人：小美"));
        ListView goods = order.findViewById(R.id.shangpin_order_commodity_list);
        // Five taps take g01 from 1 to 6: 6 × 45 points is 270 and 6 × 99 yuan is 594, past the
        // free-delivery line.
        for (int n = 1; n < 6; n++) {
            goods.getChildAt(0).findViewById(R.id.tv_shangpinOrder_add).performClick();
            count(goods);
        }
        assertEquals("合计：270.0积分，594.0元", total(order));
        int orders = Server.table("orders").length();
        order.findViewById(R.id.shangpin_order_submit_text).performClick();
        settle();
        assertEquals("积分不足", lastToast());
        // Too few points refuses the submit, and no order is stored.
        assertEquals(orders, Server.table("orders").length());

        for (int n = 6; n < 10; n++) {
            goods.getChildAt(0).findViewById(R.id.tv_shangpinOrder_add).performClick();
            count(goods);
        }
        // Four more taps reach 10. The eleventh tap is refused with the limit toast, and the count
        // stays at 10.
        goods.getChildAt(0).findViewById(R.id.tv_shangpinOrder_add).performClick();
        assertEquals("该商品本次最多只能买10件", lastToast());
        assertEquals("10", count(goods));

        // bought at the members' price with WeChat, the default: the stand-in pays nothing
        order.findViewById(R.id.shangpin_order_vip_text).performClick();
        order.findViewById(R.id.shangpin_order_submit_text).performClick();
        settle();
        JSONObject placed = lastOrder();
        assertEquals(orders + 1, Server.table("orders").length());
        assertEquals("1", placed.getString("status"));
        // The members' price for 10 comes to 790, which is 79 each with no express fee. payType
        // "1" is WeChat, the default choice.
        assertEquals("790", placed.getString("realMoney"));
        assertEquals("1", placed.getString("payType"));
        // no WeChat app here and no WeChat result screen in the app: the order waits unpaid
        assertFalse(order.isFinishing());
    }

    @Test
    public void aPaidAlipayPaymentGoesBackToTheMainScreen() {
        ShangPinOrderActivity order = checkout(3);
        order.findViewById(R.id.shangpin_order_alipsy_text).performClick();
        // Makes the Alipay call report a paid order. It is reset in finally so every later test
        // sees the unpaid answer that the first test expects.
        PayTools.setPaid(true);
        try {
            order.findViewById(R.id.shangpin_order_submit_text).performClick();
            settle();
        } finally {
            PayTools.setPaid(false);
        }
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(order.isFinishing());
    }
}
