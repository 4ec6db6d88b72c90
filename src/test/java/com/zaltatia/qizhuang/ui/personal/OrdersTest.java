/*
 * Exercises MyOrderActivity, OrderInfoActivity and OrderReviewActivity against Server's order
 * data. The helpers switch tabs, read the ListView of the current pager page, count its order
 * rows, tap a row, confirm receipt, pick a gallery photo and post a review. Robolectric does not
 * deliver activity results by itself, so each test hands a finished screen's result code and
 * intent back with receiveResult; that is how changes reach the list. Some tests open a second
 * screen on the same intent and act on it after the first has finished, checking that a repeated
 * action is refused.
 */
package com.zaltatia.qizhuang.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.OrderInfo;
import com.zaltatia.qizhuang.server.Server;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.JsonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** My orders: six status tabs, the detail of an order, confirming receipt. */
public class OrdersTest extends PersonalCase {

    /** Shows the page of this tab and returns its texts. */
    static List<String> page(MyOrderActivity orders, int tab) {
        // Tapping the tab selects its pager page; settle lets the page build before its list is
        // read.
        orders.findViewById(tab).performClick();
        settle();
        return texts(list(orders));
    }

    static ListView list(MyOrderActivity orders) {
        // The list is looked up inside the fragment of the current pager item rather than in the
        // activity, so it belongs to the shown tab.
        return ((MyOrderFragment) orders.pageFragments.get(orders.viewPager.getCurrentItem()))
                .getView().findViewById(R.id.list_view);
    }

    /** The order lines the shown page lists (besides the list's header and footer). */
    static int lines(MyOrderActivity orders) {
        ListView list = list(orders);
        // getCount includes header and footer views, which are subtracted; on the all tab this
        // leaves 7.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Taps row pos (1 = the first under the list's header) and returns what the tap started. */
    static Intent tap(ListView list, int pos) {
        // getChildAt indexes visible children, so pos matches the adapter position only while the
        // list is scrolled to its top.
        list.performItemClick(list.getChildAt(pos), pos, list.getItemIdAtPosition(pos));
        return nextStarted();
    }

    static void confirmReceipt(OrderInfoActivity info) {
        info.findViewById(R.id.bt_orderInfo_ok).performClick();
        // Toasts are cleared between the first tap and the dialog's positive button, so the wait
        // below ends on the answer to the confirmation.
        ShadowToast.reset();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> lastToast() != null);
    }

    @Test
    public void sixTabsSortTheOrdersAndReceiptMovesOneToReview() {
        loginDemoUser();
        MyOrderActivity orders = start(MyOrderActivity.class);
        // Tabs are read only after pagerAdapter has been set.
        settleUntil(() -> orders.pagerAdapter != null);
        // subList(1, 9) skips the page's first text and takes the eight texts of the first order
        // row, from product name to order number.
        assertEquals(Arrays.asList("丝绒哑光口红", "会员价:￥109    ×1", "(退1件)", "积分价:￥129+60积分", "共 1 件商品",
                "运费：8元", "共：109", "订单号：QZ201509151000005"), page(orders, R.id.quanbu).subList(1, 9));
        assertEquals(7, lines(orders));
        assertTrue(page(orders, R.id.daizhifu).contains("订单号：QZ201509121000002"));
        assertTrue(page(orders, R.id.daifahuo).contains("订单号：QZ201509131000003"));
        assertTrue(page(orders, R.id.tuikuan).contains("(退1件)"));
        assertTrue(page(orders, R.id.daipinjia).contains("订单号：QZ201509101000001"));
        assertEquals(1, lines(orders));
        List<String> unreceived = page(orders, R.id.daishouhuo);
        assertTrue(unreceived.containsAll(Arrays.asList("清爽防晒霜", "滋润护手霜", "会员价:￥32    ×2", "共 2 件商品",
                "顺丰快递快递单号：SF1000000004")));

        Intent detail = tap(list(orders), 1);
        // The order from the first unreceived row carries two products in its "data" extra.
        assertEquals(2, ((List<?>) detail.getSerializableExtra("data")).size());
        OrderInfoActivity info = start(OrderInfoActivity.class, detail);
        assertTrue(texts(info).toString(), texts(info).containsAll(Arrays.asList("收货人：小美", "收货地址：浙江省杭州市西湖区文三路100号",
                "滋润护手霜", "实付：￥151", "发货时间：2015-09-15 09:00:00", "确认收货")));
        // A second detail screen on the same intent, kept open to confirm the same order again
        // after it has moved on.
        OrderInfoActivity stale = start(OrderInfoActivity.class, detail);
        confirmReceipt(info);
        assertEquals("已确认收货", lastToast());
        assertTrue(info.isFinishing());
        // Hands the detail's result back as the framework would; after this the unreceived tab is
        // empty and the review tab goes from 1 line to 3.
        shadowOf(orders).receiveResult(detail, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        settle();
        assertEquals(0, lines(orders));
        page(orders, R.id.daipinjia);
        assertEquals(3, lines(orders));

        // the order is no longer on its way: a second confirmation is refused
        confirmReceipt(stale);
        assertEquals("订单不存在或未发货", lastToast());
        assertFalse(stale.isFinishing());
        // A fresh screen loads the same 3 review lines, so the refused confirmation changed
        // nothing.
        MyOrderActivity again = start(MyOrderActivity.class);
        page(again, R.id.daipinjia);
        assertEquals(3, lines(again));
    }

    /** Opens the review screen of the detail's first line, as its review button does. */
    static Intent reviewButton(OrderInfoActivity info, String label) {
        // Only the first row of the detail's list is used; the button's label tells which review
        // mode it opens.
        android.widget.TextView button = ((ListView) info.findViewById(R.id.lv_orderInfo_)).getChildAt(0)
                .findViewById(R.id.reviewButton);
        assertEquals(label, button.getText().toString());
        button.performClick();
        Intent started = nextStarted();
        assertEquals(OrderReviewActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Picks a photo in the gallery the add button opens. */
    static void pickPhoto(OrderReviewActivity review, int n) {
        review.findViewById(R.id.iv_orderReview_add).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Uses a distinct content Uri per n; a 40×30 PNG is encoded in memory and registered as
        // the stream the resolver returns for it, then the pick result is delivered as if the
        // gallery had answered.
        android.net.Uri uri = android.net.Uri.parse("content://gallery.example/photos/" + n);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(review.getContentResolver()).registerInputStreamSupplier(uri,
                () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(review).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static void post(OrderReviewActivity review, String text) {
        ((android.widget.EditText) review.findViewById(R.id.et_orderReview_conent)).setText(text);
        toastOf(review, R.id.tv_ok);
    }

    @Test
    public void aLineIsReviewedWithPhotosThenAppendedThenOnlyShown() {
        loginDemoUser();
        MyOrderActivity orders = start(MyOrderActivity.class);
        page(orders, R.id.daipinjia);
        Intent detail = tap(list(orders), 1);
        OrderInfoActivity info = start(OrderInfoActivity.class, detail);
        assertFalse(texts(info).contains("确认收货"));

        Intent write = reviewButton(info, "评价");
        OrderReviewActivity review = start(OrderReviewActivity.class, write);
        // A second review screen on the same line, used after the first has posted.
        OrderReviewActivity stale = start(OrderReviewActivity.class, write);
        assertTrue(texts(review).containsAll(Arrays.asList("氨基酸洁面乳", "会员价:￥59    ×1", "发表")));
        post(review, "");
        assertEquals("请输入评价内容", lastToast());
        // Four picks fill the limit, so a fifth tap on the add button only toasts 最多可选4张.
        for (int n = 1; n <= 4; n++) {
            pickPhoto(review, n);
        }
        review.findViewById(R.id.iv_orderReview_add).performClick();
        assertEquals("最多可选4张", lastToast());
        // The first picture's view is found by its tag, the picture object itself, inside the
        // first child of pictureLayout; tapping it removes that picture, leaving 3 of 4.
        review.pictureLayout.getChildAt(0).findViewWithTag(review.pictures.get(0)).performClick();
        assertTrue(texts(review).contains("已选3张，共可选4张"));
        post(review, "洗得干净，不紧绷。");
        assertEquals("评价成功", lastToast());
        assertTrue(review.isFinishing());
        // a second screen on the same line finds it reviewed already
        post(stale, "再评一次");
        assertEquals("该商品不能评价", lastToast());
        assertFalse(stale.isFinishing());

        shadowOf(info).receiveResult(write, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        settle();
        // The info screen's own result now carries "1" in its iscomment list for the reviewed
        // line.
        assertEquals(Arrays.asList("1"), shadowOf(info).getResultIntent().getStringArrayListExtra("iscomment"));

        Intent append = reviewButton(info, "追加评价");
        review = start(OrderReviewActivity.class, append);
        assertTrue(texts(review).contains("洗得干净，不紧绷。"));
        android.widget.LinearLayout pics = review.findViewById(R.id.ll_include_oneReview_pic);
        // The append screen shows the first review with the 3 photos left after the removal.
        assertEquals(3, pics.getChildCount());
        assertEquals("追加评价", ((android.widget.EditText) review.findViewById(R.id.et_orderReview_conent)).getHint().toString());
        post(review, "用了一周，很好。");
        assertEquals("追加评价成功", lastToast());
        shadowOf(info).receiveResult(append, shadowOf(review).getResultCode(), shadowOf(review).getResultIntent());
        settle();

        // After the append, the button reads 查看评价 and opens a screen with no 发表 button.
        review = start(OrderReviewActivity.class, reviewButton(info, "查看评价"));
        assertTrue(texts(review).containsAll(Arrays.asList("洗得干净，不紧绷。", "用了一周，很好。")));
        assertFalse(texts(review).contains("发表"));
        ((android.widget.LinearLayout) review.findViewById(R.id.ll_include_oneReview_pic)).getChildAt(1).performClick();
        Intent photo = nextStarted();
        assertEquals(com.zaltatia.qizhuang.ui.common.PhotoActivity.class.getName(), photo.getComponent().getClassName());

        // back in the list, the line has its review state
        shadowOf(orders).receiveResult(detail, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        settle();
        // Once the review state comes back, the review tab no longer lists the line.
        assertEquals(0, lines(orders));
    }

    /** Confirms receipt of the order at row pos of the shown page and hands the result back. */
    static void receive(MyOrderActivity orders, int pos) {
        Intent detail = tap(list(orders), pos);
        OrderInfoActivity info = start(OrderInfoActivity.class, detail);
        confirmReceipt(info);
        shadowOf(orders).receiveResult(detail, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        settle();
    }

    @Test
    public void aReceiptFillsTheReviewTabThatWasEmpty() throws Exception {
        // Sets the second stored order's status to "6" before anything loads, so the lists are
        // built from the changed record.
        Server.db.getJSONArray("orders").getJSONObject(1).put("status", "6");
        loginDemoUser();
        MyOrderActivity orders = start(MyOrderActivity.class);
        page(orders, R.id.daishouhuo);
        receive(orders, 1);
        page(orders, R.id.daipinjia);
        assertEquals(View.VISIBLE, list(orders).getVisibility());
        // After the receipt, the review tab's list is visible and holds 2 lines.
        assertEquals(2, lines(orders));
    }

    @Test
    public void aReceiptOnTheAllTabGoesToTheReviewTab() {
        loginDemoUser();
        MyOrderActivity orders = start(MyOrderActivity.class);
        int pos = 1;
        // Walks the all tab from row 1 until a row's OrderInfo has this order number, since its
        // position depends on the list's order.
        while (!"QZ201509141000004".equals(((OrderInfo) list(orders).getItemAtPosition(pos)).orderNo)) {
            pos++;
        }
        receive(orders, pos);
        page(orders, R.id.daipinjia);
        assertEquals(3, lines(orders));
    }

    @Test
    public void theOrdersStayWhenTheScreenIsRecreated() {
        loginDemoUser();
        // setup drives the activity to resumed; recreate then destroys and rebuilds it as a
        // configuration change would.
        ActivityController<MyOrderActivity> screen = Robolectric.buildActivity(MyOrderActivity.class).setup();
        settleUntil(() -> screen.get().pagerAdapter != null);
        screen.recreate();
        settle();
        assertEquals(7, rows((ListView) screen.get().findViewById(R.id.list_view)));
    }

    @Test
    public void anOrderMissingAFieldStopsTheLoadingAndSaysSo() throws Exception {
        // With remarks removed from the first order, the load reports 获取信息失败 and hides loadingBar.
        Server.db.getJSONArray("orders").getJSONObject(0).remove("remarks");
        loginDemoUser();
        MyOrderActivity orders = start(MyOrderActivity.class);
        settleUntil(() -> lastToast() != null);
        assertEquals("获取信息失败", lastToast());
        assertEquals(View.GONE, orders.loadingBar.getVisibility());
    }

    @Test
    public void aUserWithoutOrdersIsToldSo() throws Exception {
        // Makes the current user the record for another phone, with id "u9"; for this user the
        // screen toasts 无订单 and finishes.
        JsonUtil.fillUserInfo(Server.user("13900000000").put("id", "u9"), MyApp.currentUser);
        MyOrderActivity orders = start(MyOrderActivity.class);
        assertEquals("无订单", lastToast());
        assertTrue(orders.isFinishing());
    }
}
