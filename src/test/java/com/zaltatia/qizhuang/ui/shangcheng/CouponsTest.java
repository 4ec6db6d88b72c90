/*
 * Exercises the voucher screens against the in-process Server. DiKouQuanActivity lists claimable
 * coupons two to a row and claims the selected ones. MyDiKouQuanActivity lists the user's own
 * coupons, either to view them or, with the isChoose extra, to pick one under a maxMoney cap and
 * return it as the activity result. cell, tap and checked address a coupon by its index in the
 * flat list, mapping it to a row below the pull header and to the left or right included cell.
 * Tests also read activity fields (adapter, coupons, selectedIndex) and edit Server.db to shape
 * the data.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatia.qizhuang.AppCase;
import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.DiKouQuanInfo;
import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.common.Lists;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;
import com.zaltatia.qizhuang.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

/** Vouchers: claim them, see them, pick one at checkout. */
public class CouponsTest extends AppCase {

    /** the cell of coupon i in a two-a-row grid under the list's pull header */
    private static View cell(ListView list, int i) {
        // Child 0 is the header, so coupon i sits in child 1 + i/2; for example, coupon 3 is in
        // child 2, right-hand cell because 3 is odd. Only children that are laid out can be
        // reached this way.
        View row = list.getChildAt(1 + i / 2);
        return row.findViewById(i % 2 == 0 ? R.id.include_itemDiKouQuanRecord_1 : R.id.include_itemDiKouQuanRecord_2);
    }

    private static void tap(ListView list, int i) {
        // The tap goes to the info area inside the cell; the idle that follows lets posted work
        // and the relayout run before the tick is read.
        cell(list, i).findViewById(R.id.ll_itemDiKouQuan_info).performClick();
        idle();
    }

    /** runs what the taps posted and lays the list out again */
    private static void idle() {
        // Advances the main looper by 50 ms and runs what is due in that time; a task posted with
        // a longer delay would still be pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static boolean checked(ListView list, int i) {
        // Selection is read from the visibility of the rendered tick image, not from the coupon
        // objects, so it checks what the user sees.
        return cell(list, i).findViewById(R.id.iv_itemDiKouQuan_selected).getVisibility() == View.VISIBLE;
    }

    @Test
    public void claimTwoThenSeeThemAndPickOneAtCheckout() {
        loginDemoUser();
        DiKouQuanActivity claim = start(DiKouQuanActivity.class);
        ListView list = claim.findViewById(R.id.listView);
        TextView all = claim.findViewById(R.id.selectAll_button);
        // Coupon 0 is already owned by the demo user and coupon 3 is sold out; coupons 1 and 2 can
        // be claimed and show their remaining stock.
        assertEquals(Arrays.asList("￥  5", "（已领取）", "有效期至：2030-12-31 23:59:59"), texts(cell(list, 0)));
        assertEquals("（剩余50张）", texts(cell(list, 1)).get(1));
        assertEquals("（剩余20张）", texts(cell(list, 2)).get(1));
        assertEquals("（已抢完）", texts(cell(list, 3)).get(1));

        claim.findViewById(R.id.confirm_button).performClick();
        // Confirming with nothing selected only shows a toast.
        assertEquals("请选择至少一个抵扣券", lastToast());
        // Taps on the owned and the sold-out coupon select nothing; a claimable one toggles, so a
        // second tap clears it again.
        tap(list, 0);
        tap(list, 3);
        assertFalse(checked(list, 0) || checked(list, 3));
        tap(list, 1);
        assertTrue(checked(list, 1));
        // The select-all label keeps its select text while only some claimable coupons are picked;
        // after a tap it switches to cancel and every claimable coupon is selected.
        assertEquals("  全选", all.getText().toString());
        tap(list, 2);
        tap(list, 2);
        assertFalse(checked(list, 2));
        all.performClick();
        idle();
        assertEquals("  取消", all.getText().toString());
        assertTrue(checked(list, 1) && checked(list, 2));

        // Claiming sends both coupons and marks them owned in place, without leaving the screen.
        claim.findViewById(R.id.confirm_button).performClick();
        settle();
        assertEquals("领取成功！", lastToast());
        assertEquals("（已领取）", texts(cell(list, 1)).get(1));
        assertEquals("（已领取）", texts(cell(list, 2)).get(1));

        // mine: the three, nothing to pick
        claim.findViewById(R.id.my_dikouquan_button).performClick();
        // The intent from the mine button is used to start the real screen; without isChoose it
        // shows no confirm button.
        Intent toMine = nextStarted();
        MyDiKouQuanActivity mine = start(MyDiKouQuanActivity.class, toMine);
        ListView myList = mine.findViewById(R.id.jiazheng_home_history_list);
        assertTrue(texts(mine).contains("我的抵扣券"));
        assertFalse(texts(mine).contains("确定"));
        // Owned coupons also sit two to a row after the header: the one owned before plus the two
        // just claimed, three in all.
        assertEquals(Arrays.asList("￥  5", "有效期至：2030-12-31 23:59:59", "￥  10", "有效期至：2030-12-31 23:59:59"),
                texts(myList.getChildAt(1)));
        assertEquals("￥  20", texts(myList.getChildAt(2)).get(0));

        // at checkout, for goods that take at most 10 off
        MyDiKouQuanActivity choose = start(MyDiKouQuanActivity.class,
                new Intent(claim, MyDiKouQuanActivity.class).putExtra("isChoose", true).putExtra("maxMoney", 10));
        // With maxMoney 10 the coupon worth 20 at index 2 cannot be picked, and only one coupon
        // can be chosen: picking index 1 clears index 0.
        myList = choose.findViewById(R.id.jiazheng_home_history_list);
        tap(myList, 2);
        assertFalse(checked(myList, 2));
        tap(myList, 0);
        tap(myList, 1);
        assertFalse(checked(myList, 0));
        assertTrue(checked(myList, 1));
        // The top-right button finishes the screen with RESULT_OK and the chosen coupon under the
        // DiKouQuanInfo extra; its value of 10 shows that the last pick won.
        choose.findViewById(R.id.top_right_button).performClick();
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        DiKouQuanInfo picked = (DiKouQuanInfo) shadowOf(choose).getResultIntent().getSerializableExtra("DiKouQuanInfo");
        assertEquals(10, picked.couponValue);
    }

    @Test
    public void claimNeedsLoginAndATakenCouponOrNoCouponsSaySo() {
        // Logged out, a tap still selects, but confirm opens the login screen instead of claiming.
        DiKouQuanActivity claim = start(DiKouQuanActivity.class);
        ListView list = claim.findViewById(R.id.listView);
        tap(list, 0);
        claim.findViewById(R.id.confirm_button).performClick();
        assertEquals(PersonalActivity.class.getName(), nextStarted().getComponent().getClassName());

        // claimed on another screen meanwhile: the server answers returnFlag 0
        loginDemoUser();
        // A second screen claims coupon 1 first, so the first screen's list is out of date when it
        // tries to claim the same coupon.
        DiKouQuanActivity other = start(DiKouQuanActivity.class);
        tap(other.findViewById(R.id.listView), 1);
        other.findViewById(R.id.confirm_button).performClick();
        settle();
        tap(list, 1);
        claim.findViewById(R.id.confirm_button).performClick();
        settle();
        // The server's refusal is shown as a toast, and the out-of-date cell is updated to owned.
        assertEquals("抵扣券已领取或已领完", lastToast());
        assertEquals("（已领取）", texts(cell(list, 1)).get(1));

        // a user with no coupons: mine closes
        UserInfo u2 = new UserInfo();
        // Builds a user with no owned coupons from the server record and puts it in
        // MyApp.currentUser without going through login.
        JsonUtil.fillUserInfo(Server.user("13900000000"), u2);
        MyApp.currentUser = u2;
        MyDiKouQuanActivity mine = start(MyDiKouQuanActivity.class);
        // An empty list shows a toast and closes the screen at once.
        assertEquals("没有抵扣券记录", lastToast());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void aRecycledCellTapsOnlyTheCouponItShows() throws Exception {
        loginDemoUser();
        DiKouQuanActivity claim = start(DiKouQuanActivity.class);
        ListView list = claim.findViewById(R.id.listView);
        // row 0 (owned 5, claimable 10) reused for row 1 (claimable 20, sold-out 50)
        View row = claim.adapter.getView(1, claim.adapter.getView(0, null, list), list);
        // Row 0's view is reused for row 1, so its right-hand cell now shows sold-out coupon 3; if
        // its listener still pointed at coupon 1, which it showed before, coupon 1 would become
        // selected, and the assert rules that out.
        row.findViewById(R.id.include_itemDiKouQuanRecord_2).findViewById(R.id.ll_itemDiKouQuan_info).performClick();
        idle();
        assertFalse(((DiKouQuanInfo) claim.coupons.get(1)).isSelected);

        // Two more owned coupons are added straight to the server data so that the picking list
        // gets a second row.
        JSONArray mine = Server.db.getJSONArray("myCoupons");
        mine.put(new JSONObject().put("id", "m8").put("userId", "u1").put("couponId", "q2"));
        mine.put(new JSONObject().put("id", "m9").put("userId", "u1").put("couponId", "q3"));
        MyDiKouQuanActivity choose = start(MyDiKouQuanActivity.class,
                new Intent(claim, MyDiKouQuanActivity.class).putExtra("isChoose", true).putExtra("maxMoney", 10));
        ListView myList = choose.findViewById(R.id.jiazheng_home_history_list);
        // row 0 (5, 10) reused for row 1 (20, above maxMoney)
        row = choose.adapter.getView(1, choose.adapter.getView(0, null, myList), myList);
        // The same reuse on the picking list: the left cell of row 1 now shows the coupon worth
        // 20, above the cap. A listener still tied to coupon 0 (worth 5) would select it, so
        // selectedIndex must stay -1.
        row.findViewById(R.id.include_itemDiKouQuanRecord_1).findViewById(R.id.ll_itemDiKouQuan_info).performClick();
        idle();
        assertEquals(-1, choose.selectedIndex);
    }

    /** 21 more coupons, all the demo user's, so both lists have a second page */
    private static void moreCoupons() throws Exception {
        JSONArray coupons = Server.db.getJSONArray("coupons");
        for (int i = 0; i < 21; i++) {
            // Each copy clones coupon 1 through its JSON text into a separate object under a new
            // id, with a matching owned entry, so both lists grow by 21.
            coupons.put(new JSONObject(coupons.getJSONObject(1).toString()).put("id", "qx" + i));
            Server.db.getJSONArray("myCoupons").put(new JSONObject().put("id", "mx" + i).put("userId", "u1").put("couponId", "qx" + i));
        }
    }

    @Test
    public void aLoadMoreLostToTheNetworkIsAskedForAgain() throws Exception {
        loginDemoUser();
        moreCoupons();
        DiKouQuanActivity claim = start(DiKouQuanActivity.class);
        MyDiKouQuanActivity mine = start(MyDiKouQuanActivity.class);
        ListView list = claim.findViewById(R.id.listView);
        ListView myList = mine.findViewById(R.id.jiazheng_home_history_list);
        // With the server stopped, both footers are tapped; each load fails and its footer goes
        // back to the see-more hint instead of staying on loading, which leaves room for another
        // tap.
        Server.stop();
        Lists.footer(list).performClick();
        Lists.footer(myList).performClick();
        settleUntil(() -> "查看更多".equals(text(Lists.footer(list), R.id.xlistview_footer_hint_textview))
                && "查看更多".equals(text(Lists.footer(myList), R.id.xlistview_footer_hint_textview)));
        Server.start();
        moreCoupons();
        Lists.footer(list).performClick();
        Lists.footer(myList).performClick();
        settle();
        // Both counts include the second page fetched by the retried taps.
        assertEquals(25, claim.coupons.size());
        assertEquals(22, mine.coupons.size());
    }
}
