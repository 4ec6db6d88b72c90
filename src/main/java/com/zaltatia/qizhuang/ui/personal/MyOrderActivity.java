/*
 * Shows the user's orders in six swipeable tabs: all, unpaid, unshipped, unreceived, unreviewed
 * and refunded. onCreate requests the whole order list once, and handleOrderResponse sorts each
 * order into per-status lists by its status code, builds one MyOrderFragment per list in tab order
 * and installs them in the ViewPager. Tab clicks move the pager, while the pager's scroll and
 * selection callbacks slide an underline indicator and recolor the tab labels. Tab positions 0 to
 * 5 are shared by onClick, onPageSelected, pageFragments and onGoodsReceived, so they must change
 * together.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.OrderInfo;
import com.zaltatia.qizhuang.ui.BaseFragmentActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends BaseFragmentActivity implements OnPageChangeListener, OnClickListener {

    private ImageView backButton;
    private TextView tabAll;
    private TextView tabUnpaid;
    private TextView tabUnshipped;
    private TextView tabUnreceived;
    private TextView tabUnreviewed;
    private TextView tabRefunded;
    View indicatorView;

    ViewPager viewPager;
    ProgressBar loadingBar;
    OrderPagerAdapter pagerAdapter;
    /**
     * Width of one tab, which is the screen width split six ways; a 1080 px screen gives 180.
     */
    int tabWidth;
    /**
     * Indicator width of 44 dp in pixels; at density 3 this is 132.
     */
    int indicatorWidth;

    Handler handler;
    /**
     * Holds one fragment per tab, indexed by tab position; it is empty until a successful reply is
     * parsed.
     */
    List pageFragments = new ArrayList();

    /**
     * Orders are inserted at the front of each list; allOrders gets every order with status 1 to
     * 6, and each other list gets only its own status.
     */
    List allOrders = new ArrayList();
    List unpaidOrders = new ArrayList();
    List unshippedOrders = new ArrayList();
    List unreceivedOrders = new ArrayList();
    List unreviewedOrders = new ArrayList();
    List refundedOrders = new ArrayList();

    /**
     * Ensures the initial indicator placement is posted on the first resume only.
     */
    private boolean firstResume = true;
    /**
     * Set in onDestroy so a reply that arrives later does not build fragments for a finished
     * activity.
     */
    boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.myorderactivity);
        handler = new Handler();
        backButton = (ImageView) findViewById(R.id.yuanjuan);
        tabAll = (TextView) findViewById(R.id.quanbu);
        tabUnpaid = (TextView) findViewById(R.id.daizhifu);
        tabUnshipped = (TextView) findViewById(R.id.daifahuo);
        tabUnreceived = (TextView) findViewById(R.id.daishouhuo);
        tabUnreviewed = (TextView) findViewById(R.id.daipinjia);
        tabRefunded = (TextView) findViewById(R.id.tuikuan);
        indicatorView = findViewById(R.id.indicatorView);
        viewPager = (ViewPager) findViewById(R.id.myorderViewPager);
        loadingBar = (ProgressBar) findViewById(R.id.progressBar);
        // Integer division truncates, so any leftover pixels fall past the last tab.
        tabWidth = DisplayUtil.getScreenWidth(this) / 6;
        indicatorWidth = (int) (44.0F * DisplayUtil.getDensity(this));
        backButton.setOnClickListener(this);
        tabAll.setOnClickListener(this);
        tabUnpaid.setOnClickListener(this);
        tabUnshipped.setOnClickListener(this);
        tabUnreceived.setOnClickListener(this);
        tabUnreviewed.setOnClickListener(this);
        tabRefunded.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
        // The order list is requested only here, so it is loaded once per activity instance.
        String url = String.format(ApiUrls.ORDER_LIST, MyApp.currentUser.getId());
        HttpUtil.get(url, new OrderResponseHandler(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yuanjuan:
                onBackPressed();
                break;
            case R.id.daifahuo:
                // Pager indices follow the order in which handleOrderResponse adds fragments: 0
                // all, 1 unpaid, 2 unshipped, 3 unreceived, 4 unreviewed, 5 refunded.
                viewPager.setCurrentItem(2);
                break;
            case R.id.daipinjia:
                viewPager.setCurrentItem(4);
                break;
            case R.id.quanbu:
                viewPager.setCurrentItem(0);
                break;
            case R.id.daishouhuo:
                viewPager.setCurrentItem(3);
                break;
            case R.id.daizhifu:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tuikuan:
                viewPager.setCurrentItem(5);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("MyOrderActivity.onActivityResult...");
    }

    /**
     * Adds the order to the unreviewed list and hands that list to tab 4. pageFragments must
     * already be built, otherwise get(4) throws IndexOutOfBoundsException.
     */
    public final void onGoodsReceived(OrderInfo info) {
        Logger.log("MyOrderActivity.yishouhuo...");
        unreviewedOrders.add(info);
        ((MyOrderFragment) pageFragments.get(4)).updateOrders(unreviewedOrders);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float density = DisplayUtil.getDensity(this);
        // Centers the indicator under the fractional page position. With tabWidth 180 and
        // indicatorWidth 132, half the spare width is 24, so position 1 at offset 0.5 gives x =
        // 1.5*180+24 = 294 and r = 426.
        int x = (int) ((position + positionOffset) * tabWidth + (tabWidth - indicatorWidth) / 2);
        int r = x + indicatorWidth;
        // The indicator occupies a vertical band from 37 dp to 40 dp.
        indicatorView.layout(x, (int) (37.0F * density), r, (int) (40.0F * density));
    }

    @Override
    public void onPageSelected(int position) {
        Logger.log("onPageSelected:" + position);
        // Every label is reset to white first, so only the selected tab ends up highlighted.
        tabAll.setTextColor(Color.WHITE);
        tabUnpaid.setTextColor(Color.WHITE);
        tabUnshipped.setTextColor(Color.WHITE);
        tabUnreceived.setTextColor(Color.WHITE);
        tabUnreviewed.setTextColor(Color.WHITE);
        tabRefunded.setTextColor(Color.WHITE);
        switch (position) {
            // Any position outside 0 to 5 highlights the All tab.
            default:
                tabAll.setTextColor(0xfff0769e);
                break;
            case 0:
                tabAll.setTextColor(0xfff0769e);
                break;
            case 1:
                tabUnpaid.setTextColor(0xfff0769e);
                break;
            case 2:
                tabUnshipped.setTextColor(0xfff0769e);
                break;
            case 3:
                tabUnreceived.setTextColor(0xfff0769e);
                break;
            case 4:
                tabUnreviewed.setTextColor(0xfff0769e);
                break;
            case 5:
                tabRefunded.setTextColor(0xfff0769e);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            // Places the indicator under tab 0 with the same formula as onPageScrolled, 300 ms
            // after the first resume; with a spare width of 48 it spans x 24 to 156.
            handler.postDelayed(new Runnable() {
                public void run() {
                    int v = tabWidth - indicatorWidth;
                    indicatorView.layout(v / 2, (int) (37F * DisplayUtil.getDensity(MyOrderActivity.this)), v / 2 + indicatorWidth, (int) (40F * DisplayUtil.getDensity(MyOrderActivity.this)));
                }

            }, 300L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    // Sorts the returned orders by status and builds one page per status.
    final void handleOrderResponse(String result) {
        try {
            // Once destroyed is set, the reply is ignored entirely.
            if (!destroyed) {
                JSONObject object = new JSONObject(result);
                int returnFlag = object.getInt("returnFlag");
                String returnMsg = object.getString("returnMsg");
                // returnList is read before returnFlag is checked, so a reply without it goes to
                // the catch's failure toast instead of showing returnMsg.
                JSONObject returnList = object.getJSONObject("returnList");
                if (returnFlag == 1) {
                    // Fragments are rebuilt from scratch on every successful reply.
                    pageFragments.clear();
                    JSONArray orders = returnList.getJSONArray("returnList");
                    int length = orders.length();
                    for (int i = 0; i < length; i++) {
                        OrderInfo info = new OrderInfo();
                        JSONObject detail = orders.getJSONObject(i);
                        Logger.log("i:" + i + "  :" + detail.toString());
                        JSONObject order = detail.getJSONObject("order");
                        info.status = order.getString("status");
                        // Status codes map as follows: 1 unpaid, 2 unshipped, 3 unreceived, 4
                        // refunded, 5 unreviewed. Code 6 goes into allOrders only, and any other
                        // code skips the order before its remaining fields are read.
                        if ("1".equals(info.status)) {
                            // Inserting at index 0 reverses the reply's order, so the last order
                            // in the reply comes first.
                            unpaidOrders.add(0, info);
                        } else if ("2".equals(info.status)) {
                            unshippedOrders.add(0, info);
                        } else if ("3".equals(info.status)) {
                            unreceivedOrders.add(0, info);
                        } else if ("4".equals(info.status)) {
                            refundedOrders.add(0, info);
                        } else if ("5".equals(info.status)) {
                            unreviewedOrders.add(0, info);
                        } else if (!"6".equals(info.status)) {
                            continue;
                        }
                        // The same OrderInfo object sits in allOrders and in its status list, so
                        // the fields filled in below appear in both.
                        allOrders.add(0, info);
                        JSONObject commodity = detail.getJSONObject("commodity");
                        info.orderNo = order.getString("orderNo");
                        info.money = order.getString("money");
                        info.expressPrice = order.getString("expressPrice");
                        info.expressNo = order.getString("expressNo");
                        info.expressName = order.getString("expressName");
                        info.id = order.getString("id");
                        info.buyType = order.getString("buyType");
                        info.payType = order.getString("payType");
                        info.couponMoney = order.getString("couponMoney");
                        info.income = order.getString("income");
                        info.realMoney = order.getString("realMoney");
                        info.coltime = order.getString("coltime");
                        info.deliveryTime = order.getString("deliveryTime");
                        info.payMoney = detail.getString("money");
                        info.price = detail.getString("price");
                        info.price = commodity.getString("price");
                        info.iscomment = detail.getString("iscomment");
                        info.orderDetailId = detail.getString("id");
                        info.remarks = order.getString("remarks");
                        info.isreturn = detail.getInt("isreturn");
                        info.returnNum = detail.getInt("returnNum");
                        info.info.accessPoints = commodity.getString("accessPoints");
                        info.info.coltime = commodity.getString("coltime");
                        info.info.content = commodity.getString("content");
                        info.info.deductionPoints = commodity.getString("deductionPoints");
                        info.info.id = commodity.getString("id");
                        info.info.inventory = commodity.getInt("inventory");
                        info.info.logo = commodity.getString("logo");
                        info.info.name = commodity.getString("name");
                        info.info.originalPrice = commodity.getString("originalPrice");
                        info.info.vipPrice = commodity.getString("vipPrice");
                        info.info.phone = commodity.getString("phone");
                        info.info.pic1 = commodity.getString("pic1");
                        info.info.pic2 = commodity.getString("pic2");
                        info.info.pic3 = commodity.getString("pic3");
                        info.info.playPic = commodity.getString("playPic");
                        info.info.price = commodity.getString("price");
                        info.info.shelf = commodity.getString("shelf");
                        info.info.type = commodity.getString("type");
                        info.info.soldCount = commodity.getString("soldCount");
                        // Only these three commodity fields fall back to 0 when absent; any other
                        // missing field throws JSONException and aborts the whole reply.
                        info.info.cdyType = commodity.optInt("cdyType", 0);
                        info.info.maxCouponMoney = commodity.optInt("maxCouponMoney", 0);
                        info.info.buyTimes = commodity.optInt("buyTimes", 0);
                        info.info.num = detail.getInt("num");
                        info.addr.name = order.getString("addrName");
                        info.addr.phone = order.getString("addrPhone");
                        info.addr.address = order.getString("addrAddress");
                    }
                    // If no order has a status from 1 to 6, including an empty reply, the user
                    // sees a toast and the activity closes.
                    if (allOrders.size() <= 0) {
                        ToastUtil.show("无订单");
                        finish();
                        return;
                    }
                    Logger.log(":" + allOrders.size() + "  :" + unshippedOrders.size() + "  :"
                            + unreceivedOrders.size());
                    pageFragments.add(new MyOrderFragment(allOrders, "全部"));
                    pageFragments.add(new MyOrderFragment(unpaidOrders, "待付款"));
                    pageFragments.add(new MyOrderFragment(unshippedOrders, "待发货"));
                    pageFragments.add(new MyOrderFragment(unreceivedOrders, "待收货"));
                    pageFragments.add(new MyOrderFragment(unreviewedOrders, "待评价"));
                    pageFragments.add(new MyOrderFragment(refundedOrders, "已退款"));
                    // Fragments are added in tab order, so each pager position matches the tab
                    // index used by onClick and onPageSelected.
                    pagerAdapter = new OrderPagerAdapter(this, pageFragments, getSupportFragmentManager());
                    viewPager.setAdapter(pagerAdapter);
                    viewPager.setCurrentItem(0);
                    viewPager.setVisibility(View.VISIBLE);
                    loadingBar.setVisibility(View.GONE);
                    return;
                }
                // On a non-success flag, the server's message is shown and the activity closes.
                ToastUtil.show(returnMsg);
                finish();
            }
        } catch (JSONException e) {
            // On a parse error the spinner is hidden and a failure toast is shown, but the pager
            // is not made visible and the activity stays open.
            e.printStackTrace();
            loadingBar.setVisibility(View.GONE);
            ToastUtil.show("获取信息失败");
        }
    }
}
