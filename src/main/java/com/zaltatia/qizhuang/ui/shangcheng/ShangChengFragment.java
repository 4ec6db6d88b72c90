/*
 * Hosts the shop page: a header with the banner pager, score and shortcut tiles above a
 * pull-to-refresh list of products. Products, banners, pageNo and loading live in static
 * MainActivity fields, so they outlive this view. onViewCreated reuses them and starts a refresh
 * only when the list is empty. Pull-to-refresh sends the first-page request handled by
 * HotListHandler, and pull-to-load sends the next-page request handled by MoreListHandler.
 * onResume fetches the score and starts a three-second banner timer, and onPause cancels it.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.ui.personal.MyOrderActivity;
import com.zaltatia.qizhuang.ui.personal.MyShoppingCarActivity;
import com.zaltatia.qizhuang.view.TiShiView;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;

import java.util.Timer;

public class ShangChengFragment extends BaseFragment implements
        View.OnClickListener, XListViewListener {
    /**
     * Set in onResume and cleared in onPause. BannerTimerTask reads it on the Timer's thread and
     * posts a banner advance only while it is true.
     */
    boolean bannerRunning = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	Logger.log("ShangChengFragment.onCreateView...");

        View root = inflater.inflate(R.layout.fragment_shangcheng, null);

        return root;
    }

    /**
     * 头片段，积分，优惠券布局
     */
    private View headerView;

    /**
     * banner组件
     */
    RelativeLayout bannerLayout;
    ViewPager bannerPager;
    TiShiView bannerIndicator;

    private LinearLayout pointsLayout;
    /**
     * Written by onResume and by ScoreResponseHandler.
     */
    TextView scoreText;

    private LinearLayout shoppingCarLayout;

    private LinearLayout orderLayout;

    private LinearLayout discountLayout;

    private LinearLayout cardLayout;

    /**
     * 商品列表
     */
    XListView listView;
    /**
     * Notified by the response handlers after MainActivity.listHot changes.
     */
    ShangChengAdapter adapter;

    /**
     * Replaced by HotListHandler whenever a reply brings banners.
     */
    BannerPagerAdapter bannerAdapter;

    /**
     * Holds the last Intent started; ShangPinItemClickListener also writes it.
     */
    Intent intent;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log("ShangChengFragment.onViewCreated..."+started);
        /**************** 头View布局初始化 ****************/
        headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.header_shangcheng, null);
        bannerLayout = (RelativeLayout) headerView
                .findViewById(R.id.shangcheng_banner_layout);
        bannerPager = (ViewPager) headerView
                .findViewById(R.id.shangcheng_banner_pager);
        bannerIndicator = (TiShiView) headerView
                .findViewById(R.id.shangcheng_banner_indicator);
        pointsLayout = (LinearLayout) headerView
                .findViewById(R.id.shangcheng_points_layout);
        scoreText = (TextView) headerView.findViewById(R.id.score_text);
        shoppingCarLayout = (LinearLayout) headerView
                .findViewById(R.id.shangcheng_shopping_car_layout);
        orderLayout = (LinearLayout) headerView
                .findViewById(R.id.shangcheng_zhuangxiu_order_layout);
        discountLayout = (LinearLayout) headerView
                .findViewById(R.id.shangcheng_discount_layout);
        cardLayout = (LinearLayout) headerView
                .findViewById(R.id.shangcheng_card_layout);
        // DialogUtil.setViewPagerScroller is called on the banner pager before any adapter is attached.
        DialogUtil.setViewPagerScroller(getActivity(), bannerPager);
        // The banner area is half the screen width tall, the same height as the product images in
        // ShangChengAdapter.
        android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getScreenWidth(getActivity()) / 2);
        bannerLayout.setLayoutParams(params);
        /***************** 商品列表初始化 ****************/
        listView = (XListView) view.findViewById(R.id.shangcheng_list);
        // The header is added before setAdapter, which ListView on older Android versions
        // requires. It is one of the leading rows that ShangPinItemClickListener skips.
        listView.addHeaderView(headerView);
        listView.setPullRefreshEnable(true);
        // Restores pull-to-load from the state that the last first-page parse left in
        // MainActivity.loading.
        listView.setPullLoadEnable(MainActivity.loading);
        listView.setVerticalScrollBarEnabled(true);
        // The adapter wraps the static list itself, so handlers that mutate MainActivity.listHot
        // only need notifyDataSetChanged.
        adapter = new ShangChengAdapter(this, MainActivity.listHot);
        listView.setAdapter(adapter);

        /***************** 事件设置 ****************/
        pointsLayout.setOnClickListener(this);
        shoppingCarLayout.setOnClickListener(this);
        orderLayout.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        bannerPager
                .setOnPageChangeListener(new BannerPageChangeListener(this));
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ShangPinItemClickListener(this));

        // Banners already loaded are attached to the new pager. With none, the area stays hidden
        // until a reply brings some.
        if (MainActivity.banners.size() <= 0) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerAdapter = new BannerPagerAdapter(this, MainActivity.banners);
            bannerPager.setAdapter(bannerAdapter);
            bannerIndicator.setCount(MainActivity.banners.size());
        }

        // Only an empty list starts a refresh; otherwise the stored products are shown without a
        // new request.
        if (MainActivity.listHot.size() <= 0) {
            listView.startRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user sees the cached valid score at once, at the larger size, while the
        // sign-in request fetches the current one. Otherwise a login prompt is shown at the
        // smaller size.
        if (MyApp.loggedIn) {
        	scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35.0f);
            scoreText.setText("" + MyApp.currentUser.getValidScore());
            HttpUtil.get(
                    String.format(ApiUrls.SIGN_IN_URL,
                            MyApp.currentUser.getId()),
                    new ScoreResponseHandler(this));
        } else {
        	scoreText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25.0f);
            scoreText.setText("请点击登陆");
        }

        bannerRunning = true;
        // A new Timer is created on each resume because onPause cancels the old one, and a
        // cancelled Timer cannot schedule again. The first tick comes 3000 ms after resume.
        timer = new Timer();
        timer.schedule(new BannerTimerTask(this), 3000, 3000);
    }

    private Timer timer;

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling stops further ticks, and clearing the flag stops any tick that reads it
        // afterwards from posting.
        timer.cancel();
        bannerRunning = false;
    }

    private boolean started = true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Points, discounts and cards check MyApp.loggedIn, while the cart and orders check for a
        // non-empty user id. A failed check opens the personal page and returns without the
        // forward transition.
        case R.id.shangcheng_points_layout:
            if (!MyApp.loggedIn) {
                DialogUtil.openPersonalPage(getActivity());
                return;
            }
            startActivity(new Intent(getActivity(), PointsInfoActivity.class));
            DialogUtil.applyForwardTransition(getActivity());
            break;
        case R.id.shangcheng_shopping_car_layout:
            if (MyApp.currentUser.getId() == null
                    || MyApp.currentUser.getId().length() <= 0) {
                DialogUtil.openPersonalPage(getActivity());
                return;
            }
            intent = new Intent(getActivity(), MyShoppingCarActivity.class);
            startActivity(intent);
            DialogUtil.applyForwardTransition(getActivity());
            break;
        case R.id.shangcheng_zhuangxiu_order_layout:
            if (MyApp.currentUser.getId() == null
                    || MyApp.currentUser.getId().length() <= 0) {
                DialogUtil.openPersonalPage(getActivity());
                return;
            }
            intent = new Intent(getActivity(), MyOrderActivity.class);
            startActivity(intent);
            DialogUtil.applyForwardTransition(getActivity());
            break;
        case R.id.shangcheng_discount_layout:
            if (!MyApp.loggedIn) {
                DialogUtil.openPersonalPage(getActivity());
                return;
            }
            startActivity(new Intent(getActivity(), DiKouQuanActivity.class));
            DialogUtil.applyForwardTransition(getActivity());
            break;
        case R.id.shangcheng_card_layout:
            if (!MyApp.loggedIn) {
                DialogUtil.openPersonalPage(getActivity());
                return;
            }
            startActivity(new Intent(getActivity(), KaBaoActivity.class));
            DialogUtil.applyForwardTransition(getActivity());
            break;
        }
    }


    /*****************************************
     * 网络请求代码
     *****************************************/

    public final void startRefreshing() {
        listView.startRefresh();
    }

    /**
     * Created with the fragment using the no-argument Handler constructor. Timer ticks and
     * HotListHandler's done task reach the UI through it.
     */
    Handler handler = new BannerHandler(this);



    @Override
    public final void onRefresh() {
        // A refresh always starts again at page 1 and clears loading. On success, HotListHandler
        // advances pageNo to 2 and sets loading from the reply.
        MainActivity.pageNo = 1;
        MainActivity.loading = false;
        HttpUtil.get(
                String.format(ApiUrls.HOT_LIST_URL, MainActivity.pageNo),
                new HotListHandler(this));
    }

    @Override
    public final void onLoadMore() {
        // Pull-to-refresh is off while a page loads, so a refresh cannot reset pageNo during the
        // request; MoreListHandler turns it back on in both outcomes. After a refresh pageNo is 2,
        // so page 2 is requested, and a good reply makes it 3.
        listView.setPullRefreshEnable(false);
        HttpUtil.get(
                String.format(ApiUrls.MORE_LIST_URL, MainActivity.pageNo),
                new MoreListHandler(this));
    }
}
