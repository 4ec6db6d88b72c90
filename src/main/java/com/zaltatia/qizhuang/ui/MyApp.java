/*
 * Application class holding process-wide state: the logged-in user restored from UserInfoStore, a
 * login flag, the device id and a handler for network warnings. onCreate sets these up, installs
 * the crash handler and configures the shared image loader. The static display helpers prepend the
 * server host to image paths that lack it. logout resets the user, wipes preferences except the
 * remembered login fields, and clears the push alias.
 */
package com.zaltatia.qizhuang.ui;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.zaltatia.qizhuang.crash.CrashHandler;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.util.UserInfoStore;
import com.zaltatia.qizhuang.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyApp extends Application {
	private static MyApp instance;
	public static UserInfo currentUser = new UserInfo();
	public static boolean loggedIn = false;
	public static boolean userInfoUpdated = false;
	public static String imei = "";
	/**
	 * Shared NetworkHandler; sending it message 1 shows the no-network toast.
	 */
	public static Handler uiHandler = new NetworkHandler();

	public void onCreate() {
		super.onCreate();

		instance = this;
		imei = DialogUtil.getDeviceId(this);
		Logger.log("MyApp.onCreate." + "width:" + DisplayUtil.getScreenWidth(this)
				+ "  height:" + DisplayUtil.getScreenHeight(this) + "  density:"
				+ DisplayUtil.getDensity(this) + "  imei:"
				+ imei);

		CrashHandler.getInstance().init(this);

		UserInfoStore.load(currentUser);
		// A stored id that is empty or the literal "null" counts as logged out.
		if (!TextUtils.isEmpty(currentUser.getId())
				&& !"null".equals(currentUser.getId())) {
			loggedIn = true;
		}

		// The memory cache caps decoded images at 640x960, uses 13% of app memory and keeps one
		// size per image. The disk cache holds 1000*1024*1024 = 1,048,576,000 bytes. Three loader
		// threads take tasks first in, first out.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.memoryCacheExtraOptions(640, 960)
				.threadPoolSize(3)
				.threadPriority(3)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheSizePercentage(13).diskCacheSize(1000 * 1024 * 1024)
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static UserInfo getCurrentUser() {
		return currentUser;
	}

	public static MyApp getInstance() {
		return instance;
	}

	/**
	 * Creates a new WebView on every call just to read the default user agent, so it must run on
	 * the main thread.
	 */
	public static String getUserAgent() {
		WebView webview = new WebView(instance);
		webview.layout(0, 0, 0, 0);
		WebSettings settings = webview.getSettings();
		return settings.getUserAgentString();
	}

	public static void logout() {
		MyApp.loggedIn = false;
		MyApp.currentUser = new UserInfo();

		// Reads the remember flag, phone and pw before clear and writes them back after, so only
		// they survive logout.
		boolean remember = DisplayUtil
				.getPrefs(instance).getBoolean(
						"remember", false);
		String phone = DisplayUtil
				.getPrefs(instance).getString("phone", "");
		String pw = DisplayUtil
				.getPrefs(instance).getString("pw", "");
		DisplayUtil.getPrefs(instance)
				.edit()
				.clear()
				.putBoolean("remember", remember)
				.putString("phone", phone)
				.putString("pw", pw).commit();

		// An empty alias detaches this device from the user's push alias.
		JPushInterface.setAlias(MyApp.instance, "", null);
	}

	/**
	 * resId serves as the loading, empty-uri and failure image; memory and disk caching are on.
	 */
	public static DisplayImageOptions
			buildOptions(int resId) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(resId).showImageForEmptyUri(resId)
				.showImageOnFail(resId).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).build();
	}

	private static DisplayImageOptions
			buildDefaultOptions() {
		return new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	/**
	 * Blocking load that needs a non-null url; a path not starting with the host gets the host
	 * prepended, so "/a.jpg" becomes the host followed by "/a.jpg".
	 */
	public static Bitmap loadBitmap(String url) {
		String head = "http://www.app.example";
		if (!url.startsWith(head)) {
			url = head + url;
		}
		return ImageLoader.getInstance().loadImageSync(url,
				buildDefaultOptions());
	}

	/**
	 * Uses the same host prefixing as loadBitmap, but loads asynchronously into the view.
	 */
	public static void displayImage(String url, ImageView view,
			DisplayImageOptions options) {
		String head = "http://www.app.example";
		if (!url.startsWith(head)) {
			url = head + url;
		}
		ImageLoader.getInstance().displayImage(url, view, options);
	}

	public static void displayImageDefault(String url, ImageView view) {
		displayImage(url, view, buildDefaultOptions());
	}

	public static void displayImageWithPlaceholder(String url, ImageView view, int resId) {
		displayImage(url, view, buildOptions(resId));
	}
}
