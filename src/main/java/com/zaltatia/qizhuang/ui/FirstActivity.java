/*
 * Splash screen that shows a one-image banner pager, sets up push after 500 ms, and at 2500 ms
 * opens MainActivity and finishes itself. BannerPagerAdapter reads the images list, so the list
 * must be filled before the adapter is set.
 */
package com.zaltatia.qizhuang.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.util.Logger;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FirstActivity extends BaseActivity {

	private Handler handler = new Handler();
	private ViewPager pager;
	List images;
	private BannerPagerAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.log("FirstActivity.onCreate...");
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_first);

		// Turns on encrypted analytics uploads and turns off automatic activity duration tracking.
		AnalyticsConfig.enableEncrypt(true);
		MobclickAgent.openActivityDurationTrack(false);

		initView();
	}

	private void initView() {
		Logger.log("initView...");
		pager = (ViewPager) findViewById(R.id.pager);
		images = new ArrayList();
		images.add(new Integer(R.drawable.ad7));
		adapter = new BannerPagerAdapter(this);
		pager.setAdapter(adapter);

		// Both delays count from here, so push setup runs two seconds before the splash closes.
		handler.postDelayed(new PushInitTask(this), 500);
		handler.postDelayed(new StartMainTask(this), 2500);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.log("FirstActivity.onResume...");
	}
}
