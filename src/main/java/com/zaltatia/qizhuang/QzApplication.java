/*
 * Holds app-wide static state for login, screen metrics and image loading, and sets it up when the
 * process starts. onCreate stores the instance for getApp, loads the saved user into the shared
 * UserInfo, marks the session logged in when that user has an id, fills dm from the default
 * display and initialises the Universal Image Loader singleton. logout resets the user and clears
 * the preferences from DisplayUtil.getPrefs, so onCreate must have set app first.
 */
package com.zaltatia.qizhuang;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zaltatia.qizhuang.model.UserInfo;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class QzApplication extends Application {

	public static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.considerExifParams(true).build();

	public static UserInfo user = new UserInfo();
	public static boolean isLogin = false;
	/**
	 * Starts as the system metrics and is overwritten in place by onCreate with the default
	 * display's metrics.
	 */
	public static DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

	public static UserInfo getUserInfo() {
		return user;
	}

	private static QzApplication app;

	public static QzApplication getApp() {
		return app;
	}

	public static void logout() {
		isLogin = false;
		user = new UserInfo();
		DisplayUtil.getPrefs(app).edit().clear().commit();
	}

	public static String getServerUrl() {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		app = this;
		
		UserInfoStore.load(user);
		
		// An id that is empty or is the literal text "null" counts as logged out, so isLogin stays
		// false.
		if (!TextUtils.isEmpty(user.getId()) && !"null".equals(user.getId())) {
			isLogin = true;
		}

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);

		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				this);
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		config.tasksProcessingOrder(QueueProcessingType.LIFO);

		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

}
