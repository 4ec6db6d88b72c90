/*
 * Main screen in which four custom text tabs drive a hidden FragmentTabHost holding the
 * ShangCheng, Coupon, ZiXun and Mine fragments at indices 0 to 3, which other classes rely on.
 * Public static lists, page counters and loading flags hold data the fragments share; resetStatics
 * empties them on create and on destroy so each instance starts clean. onCreate also sends a
 * version check answered by VersionCheckHandler and starts location updates that
 * CityLocationListener ends after the first usable city. New intents reopen the shop tab and a
 * stored banner, and back must be pressed twice within 2500 ms to exit.
 */
package com.zaltatia.qizhuang.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.WindowManager;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.common.HuoDongInfo;
import com.zaltatia.qizhuang.common.PagerInfo;
import com.zaltatia.qizhuang.common.ShangChengInfo;
import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.common.ZiXunTypeInfo;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.location.LocationHelper;
import com.zaltatia.qizhuang.ui.common.AdWebActivity;
import com.zaltatia.qizhuang.ui.common.ShangPinInfoActivity;
import com.zaltatia.qizhuang.ui.coupon.CouponFragment;
import com.zaltatia.qizhuang.ui.personal.MineFragment;
import com.zaltatia.qizhuang.ui.personal.PersonalActivity;
import com.zaltatia.qizhuang.ui.personal.PersonalInfoFragment;
import com.zaltatia.qizhuang.ui.shangcheng.ShangChengFragment;
import com.zaltatia.qizhuang.ui.zixun.ZiXunFragment;
import com.baidu.location.BDLocationListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Package-visible so CityQueryHandler can read the current tab index.
	 */
	FragmentTabHost tabHost;
	private TextView tabShop;
	private TextView tabCity;
	private TextView tabConsult;
	private TextView tabPersonal;
	/**
	 * Paging counter and in-flight flag, restored to 1 and false by resetStatics.
	 */
	public static int pageNo = 1;
	public static boolean loading = false;
	public static final List<ShangChengInfo> listHot = new ArrayList();
	/**
	 * Holds the ShangChengInfo entries that openBanner searches by bannerId.
	 */
	public static final List banners = new ArrayList();
	/**
	 * Created in onCreate; CityLocationListener stops it after a usable fix, and onDestroy stops
	 * it again.
	 */
	LocationHelper locationClient;
	BDLocationListener locationListener;
	public static int cityPageNo = 1;
	public static boolean cityLoading = false;
	public static final List cityItems = new ArrayList();
	public static CityInfo locationCity = null;
	public static int infoPageNo = 1;
	public static boolean infoLoading = false;
	public static final List infoItems = new ArrayList();
	public static final List<CityInfo> cities = new ArrayList();
	public static final List personalItems = new ArrayList();
	public static CityInfo selectedCity = null;
	public static int shopPageNo = 1;
	public static boolean shopLoading = false;
	public static final List shopCache = new ArrayList();
	/**
	 * Keyed caches shared between fragments, cleared together with the lists in resetStatics.
	 */
	public static final Map<String, PagerInfo> pagerInfoMap = new HashMap();
	public static final Map<String, List<ZiXunInfo>> ziXunMapImage = new HashMap();
	public static final Map<String, List<ZiXunInfo>> ziXunMapItem = new HashMap();
	public static final List<ZiXunTypeInfo> ziXunListType = new ArrayList();
	public static final ArrayList ziXunFragments = new ArrayList();
	// the second generation's names of the lists above (ui/fragment, huodong)
	public static final List<HuoDongInfo> huoDongList = cityItems;
	public static final List<com.zaltatia.qizhuang.ui.fragment.ZiXunOneFragment> listFragment = ziXunFragments;
	/**
	 * Set in onDestroy so VersionCheckHandler skips showing its dialog once the activity is gone.
	 */
	boolean destroyed = false;
	/**
	 * True from onCreate until onDestroy of the current instance.
	 */
	public static boolean active = false;
	/**
	 * Built by openBanner before it posts BannerClickTask, which reads it 500 ms later.
	 */
	Intent bannerIntent;
	/**
	 * The first back press sets it; MainHandler clears it on message 10, 2500 ms later.
	 */
	boolean exitPending = false;
	private Handler handler = new MainHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.log("MainActivity.onCreate...");
		super.onCreate(savedInstanceState);
		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_main);
		active = true;
		// Clears anything a previous instance left in the static lists before the fragments start
		// reading them.
		resetStatics();

		tabShop = (TextView) findViewById(R.id.tab_shop);
		tabCity = (TextView) findViewById(R.id.tab_city);
		tabConsult = (TextView) findViewById(R.id.tab_consult);
		tabPersonal = (TextView) findViewById(R.id.tab_personal);

		String sc = ShangChengFragment.class.getName();
		tabHost = (FragmentTabHost) findViewById(R.id.tabhost);
		// Fragment views go into realtabcontent; the order of addTab below fixes indices 0 to 3.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		TabSpec spec1 = tabHost.newTabSpec(sc).setIndicator(sc);
		tabHost.addTab(spec1, ShangChengFragment.class, null);
		String qc = CouponFragment.class.getName();
		TabSpec spec2 = tabHost.newTabSpec(qc).setIndicator(qc);
		tabHost.addTab(spec2, CouponFragment.class, null);
		String zx = ZiXunFragment.class.getName();
		TabSpec spec3 = tabHost.newTabSpec(zx).setIndicator(zx);
		tabHost.addTab(spec3, ZiXunFragment.class, null);
		String mine = MineFragment.class.getName();
		TabSpec spec4 = tabHost.newTabSpec(mine).setIndicator(mine);
		tabHost.addTab(spec4, MineFragment.class, null);
		// The built-in tab widget is hidden; the four TextViews switch tabs through onClick
		// instead.
		tabHost.getTabWidget().setVisibility(View.GONE);

		tabShop.setOnClickListener(this);
		tabCity.setOnClickListener(this);
		tabConsult.setOnClickListener(this);
		tabPersonal.setOnClickListener(this);

		// CHECK_VERSION is a format string that takes the installed version code.
		String url = String.format(ApiUrls.CHECK_VERSION,
				DialogUtil.getVersionCode(MainActivity.this));
		Logger.log("url:" + url);
		HttpUtil.get(url, new VersionCheckHandler(
				MainActivity.this));

		// Starts on the shop tab with its highlight applied.
		onClick(tabShop);

		locationListener = new CityLocationListener(this);
		locationClient = new LocationHelper(
				getApplicationContext());
		// Registers the listener, then sets the option, then starts, so fixes use the default
		// option and reach CityLocationListener.
		locationClient.registerListener(locationListener);
		locationClient.setOption(locationClient.getDefaultOption());
		locationClient.start();
	}

	/**
	 * A reused instance that receives a new intent goes back to the shop tab and opens the banner
	 * saved under bannerId, if there is one.
	 */
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		onClick(tabShop);
		openBanner();
	}

	/**
	 * Looks up the bannerId preference among banners. On a match it picks ShangPinInfoActivity for
	 * bannerType "1" and AdWebActivity otherwise, posts BannerClickTask to run 500 ms later, and
	 * removes bannerId and noReading so the banner opens only once. With no match it refreshes the
	 * shop fragment; with banners empty it does nothing.
	 */
	public final void openBanner() {
		int count = banners.size();
		if (count > 0) {
			String bannerId = DisplayUtil
					.getPrefs(this).getString("bannerId",
							"");
			for (int i = 0; i < count; i++) {
				ShangChengInfo info = (ShangChengInfo) banners
						.get(i);
				if (info.bannerId.equals(bannerId)) {
					if (info.bannerType.equals("1"))
						bannerIntent = new Intent(this,
								ShangPinInfoActivity.class);
					else
						bannerIntent = new Intent(this,
								AdWebActivity.class);
					handler.postDelayed(new BannerClickTask(this, info), 500);
					DisplayUtil
							.getPrefs(this).edit()
							.remove("bannerId").remove("noReading")
							.commit();

					return;
				}
			}
			// Relies on the shop fragment being attached under its class-name tag, as set up in
			// onCreate.
			ShangChengFragment f = (ShangChengFragment) getSupportFragmentManager().findFragmentByTag(
					ShangChengFragment.class.getName());
			f.startRefreshing();
		}
	}

	/**
	 * Puts all four tabs back to white text and their _n icons before one of them is highlighted.
	 */
	private void resetTabColors() {
		tabShop.setTextColor(Color.WHITE);
		tabCity.setTextColor(Color.WHITE);
		tabConsult.setTextColor(Color.WHITE);
		tabPersonal.setTextColor(Color.WHITE);
		tabShop.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.ic_shangcheng_n, 0, 0);
		tabCity.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.ic_juhui_n, 0, 0);
		tabConsult.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.ic_zixun_n, 0, 0);
		tabPersonal.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.ic_me_n, 0, 0);
	}

	/**
	 * Each tab resets the others, switches the host to its index, and applies highlight color
	 * 0xfff0769e with its _h icon.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.tab_shop:
			resetTabColors();
			tabHost.setCurrentTab(0);
			tabShop.setTextColor(0xfff0769e);
			tabShop.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_shangcheng_h, 0, 0);
			break;
		case R.id.tab_city:
			resetTabColors();
			tabHost.setCurrentTab(1);
			tabCity.setTextColor(0xfff0769e);
			tabCity.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_juhui_h, 0, 0);
			break;
		case R.id.tab_consult:
			resetTabColors();
			tabHost.setCurrentTab(2);
			tabConsult.setTextColor(0xfff0769e);
			tabConsult.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.ic_zixun_h, 0, 0);
			break;
		case R.id.tab_personal:
			// The mine tab opens only when logged in; otherwise PersonalActivity is started for
			// result with request code 0.
			if (MyApp.loggedIn) {
				resetTabColors();
				tabHost.setCurrentTab(3);
				tabPersonal.setTextColor(0xfff0769e);
				tabPersonal.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.ic_me_h, 0, 0);
			} else {
				openPersonal();
			}
			break;
		}
	}

	/**
	 * If request 0 from openPersonal returns OK, the mine tab is clicked again once login has
	 * succeeded. If request 1 from openPersonalInfo is cancelled while logged out, the screen
	 * moves to the shop tab and reopens PersonalActivity.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (RESULT_OK == resultCode) {
			if (requestCode == 0) {
				if (MyApp.loggedIn) {
					tabPersonal.performClick();
				}
			}
		} else if (resultCode == RESULT_CANCELED && requestCode == 1) {
			if (!MyApp.loggedIn) {
				tabShop.performClick();
				openPersonal();
			}
		}
	}

	// the old personal tab's profile row: personal info, as the personal tab opens it
	public void openPersonalInfo() {
		Intent intent = new Intent(getBaseContext(), PersonalActivity.class);
		// Passes the PersonalInfoFragment class, keyed by PersonalActivity's class name.
		intent.putExtra(PersonalActivity.class.getName(), PersonalInfoFragment.class);
		// Request code 1 lets onActivityResult react when this screen is cancelled.
		startActivityForResult(intent, 1);
		DialogUtil.applyForwardTransition(this);
	}

	private void openPersonal() {
		// Uses request code 0; see onActivityResult.
		startActivityForResult(new Intent(getBaseContext(),
				PersonalActivity.class), 0);
		DialogUtil.applyForwardTransition(this);
	}

	/**
	 * Restores every shared static to its start value; huoDongList and listFragment, which refer
	 * to the same lists as cityItems and ziXunFragments, are emptied along with them.
	 */
	private static void resetStatics() {
		pageNo = 1;
		loading = false;
		listHot.clear();
		banners.clear();
		shopPageNo = 1;
		shopLoading = false;
		cityItems.clear();
		locationCity = null;
		cityPageNo = 1;
		cityLoading = false;
		shopCache.clear();
		infoPageNo = 1;
		infoLoading = false;
		infoItems.clear();
		cities.clear();
		personalItems.clear();
		selectedCity = null;
		pagerInfoMap.clear();
		ziXunMapImage.clear();
		ziXunMapItem.clear();
		ziXunListType.clear();
		ziXunFragments.clear();
	}

	protected void onDestroy() {
		Logger.log("MainActivity.onDestroy...");
		locationClient.unregisterListener(locationListener);
		locationClient.stop();
		super.onDestroy();
		resetStatics();
		// VersionCheckHandler checks this before showing its dialog.
		destroyed = true;
		active = false;
		// Empty strings replace the located city that CityQueryHandler wrote.
		DisplayUtil
				.getPrefs(this)
				.edit()
				.putString("locationCityId", "")
				.putString("locationCityName", "").commit();
		ImageLoader.getInstance().clearMemoryCache();
		DisplayUtil.release();
	}

	@Override
	public void onBackPressed() {
		// A second press within 2500 ms finishes the activity; the first press sets exitPending
		// and schedules message 10 to clear it.
		if (exitPending) {
			finish();
		} else {
			exitPending = true;
			handler.sendEmptyMessageDelayed(10, 2500);
			ToastUtil.show("再按一次退出");
		}
	}
}
