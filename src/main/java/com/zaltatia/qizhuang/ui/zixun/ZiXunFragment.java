/*
 * Shows news categories as a row of tabs above a ViewPager of per-category pages, with a timer
 * that periodically ticks the current page. The category list, page fragments and per-category
 * data live in static collections on MainActivity, so they outlast this view. When the list is
 * empty, the fragment fetches it and ZiXunTypeResponseHandler then calls initData; otherwise the
 * pager is set up directly. onResume starts a Timer whose AutoScrollTask posts message 1 to
 * handler, and ZiXunFragmentHandler forwards that to the current page's fragment. onPause cancels
 * the timer.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.PagerInfo;
import com.zaltatia.qizhuang.common.ZiXunTypeInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.BaseFragment;
import com.zaltatia.qizhuang.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ZiXunFragment extends BaseFragment implements View.OnClickListener{
    private HorizontalScrollView typeScrollView;
    private LinearLayout typeContainer;
    /**
     * Underline bar that ZiXunPageChangeListener positions under the tabs; it stays hidden until
     * initData has built the tabs.
     */
    View indicator;
    ViewPager viewPager;
    ProgressBar progressBar;
    private ZiXunPagerAdapter pagerAdapter;

    private List fragments;
    private Timer timer;
    /**
     * Reset in onCreateView and set only in onDestroy; while it is true, initData returns at once.
     */
    private boolean initialized = false;
    /**
     * Read by AutoScrollTask on the timer thread. It is cleared on pause and while the user drags
     * the pager.
     */
    boolean scrollEnabled = false;
    /**
     * Created in onViewCreated; both the timer tick and the category-list failure path post to it.
     */
    Handler handler;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        Logger.log("ZiXunFragment.onCreateView...");
        // Resetting here lets initData build tabs for the new view.
        initialized = false;
        return inflater.inflate(R.layout.fragment_zixun, null);
    }

    @Override public void onViewCreated(final View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        Logger.log("ZiXunFragment.onViewCreated...len:" + MainActivity.ziXunListType.size());
        handler = new ZiXunFragmentHandler(this);
        typeScrollView = (HorizontalScrollView)view.findViewById(R.id.zixun_type_scroll_view);
        typeContainer = (LinearLayout)view.findViewById(R.id.zixun_type_container);
        indicator = view.findViewById(R.id.zixun_indicator);
        indicator.setVisibility(View.GONE);
        viewPager = (ViewPager)view.findViewById(R.id.zixun_viewpager);
        progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
        viewPager.setOnPageChangeListener(new ZiXunPageChangeListener(this));

        // With no cached categories, the pager gets no adapter until the type list arrives and
        // initData runs.
        if (MainActivity.ziXunListType.size() <= 0){
            progressBar.setVisibility(View.VISIBLE);
            HttpUtil.get(ApiUrls.zixunTypesUrl, new ZiXunTypeResponseHandler(this));
        }else{
            progressBar.setVisibility(View.GONE);
            // With cached categories, the existing page fragments are attached at once, and
            // initData then builds the tabs.
            pagerAdapter = new ZiXunPagerAdapter(this, MainActivity.ziXunFragments, getChildFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(0);
            initData();
        }
    }

    @Override public void onClick(View v){
        // Tabs get ids of 10000 plus their index in initData, so a click on id 10002 selects page
        // 2.
        if (v.getId() >= 10000 && v.getId() < MainActivity.ziXunListType.size() + 10000){
            viewPager.setCurrentItem(v.getId() - 10000);
        }else if (v.getId() >= 20000 && v.getId() < MainActivity.ziXunListType.size() + 10000){

        }
    }

    /**
     * Builds the type tabs and their pages, once per view.
     */
    final void initData(){
        Logger.log("ZiXunFragment.initData...:" + initialized);
        if (initialized){ return; }
        fragments = new ArrayList();
        final int len = MainActivity.ziXunListType.size();
        // Each tab is 70 dp wide, which is 140 px at density 2.0. ZiXunPageChangeListener uses the
        // same 70 dp step to place the indicator.
        int width = (int)(70 * DisplayUtil.getDensity(getActivity()));
        typeContainer.removeAllViews();

        //创建并缓存页面引用
        boolean createPages = MainActivity.ziXunFragments.size() <= 0;
        ZiXunTypeInfo item;
        TextView textView;
        for (int i = 0; i < len; i++){
            // Within this loop, i % len is simply i.
            item = MainActivity.ziXunListType.get(i % len);
            if (createPages){ MainActivity.ziXunFragments.add(new ZiXunOneFragment(item)); }
            //分页信息
            if (!MainActivity.pagerInfoMap.containsKey(item.name)){
                MainActivity.pagerInfoMap.put(item.name, new PagerInfo());
            }
            if (!MainActivity.ziXunMapImage.containsKey(item.name)){
                MainActivity.ziXunMapImage.put(item.name, new ArrayList());
            }
            if (!MainActivity.ziXunMapItem.containsKey(item.name)){
                MainActivity.ziXunMapItem.put(item.name, new ArrayList());
            }

            textView = new TextView(getActivity());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            textView.setTextColor(0xffffffff);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT));
            textView.setText(item.name + "");
            typeContainer.addView(textView);
            // The id encodes the tab index that onClick decodes.
            textView.setId(i + 10000);
            textView.setOnClickListener(this);

        }

        indicator.setVisibility(View.VISIBLE);
        pagerAdapter = new ZiXunPagerAdapter(this, MainActivity.ziXunFragments, getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Nothing is requested when there are no categories, since the get(0) below needs at least
        // one entry.
        if (len <= 0){ return; }
        item = MainActivity.ziXunListType.get(0);
        // If the first category has no cached items, message 10 asks its page fragment to load
        // them; ZiXunPageChangeListener sends the same request for other pages when they are
        // selected.
        boolean noItems = MainActivity.ziXunMapItem.get(item.name).size() <= 0;
        if (noItems){
            ((ZiXunOneFragment)MainActivity.ziXunFragments.get(0)).handler.sendEmptyMessage(10);
        }
    }

    @Override public void onStop(){
        Logger.log("ZiXunFragment.onStop...");
        super.onStop();
    }

    @Override public void onDestroy(){
        Logger.log("ZiXunFragment.onDestroy...");
        super.onDestroy();
        // Setting initialized makes any later initData call on this instance return early until
        // onCreateView resets it.
        initialized = true;
        timer.cancel();
    }

    @Override public void onAttach(Activity activity){
        super.onAttach(activity);
    }

    @Override public void onResume(){
        super.onResume();
        // A new Timer is made on each resume because a cancelled Timer cannot schedule again. The
        // first tick comes 3 s after resume, then one every 3 s.
        scrollEnabled = true;
        timer = new Timer();
        timer.schedule(new AutoScrollTask(this), 3000, 3000);
    }

    @Override public void onPause(){
        super.onPause();
        // Cancelling stops further ticks, and clearing scrollEnabled makes a tick that is already
        // running skip its message.
        timer.cancel();
        scrollEnabled = false;
    }

}
