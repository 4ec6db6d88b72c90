/*
 * Wraps a Baidu LocationClient with a lazily built default option set, listener registration, and
 * start and stop. The constructor creates the client and applies the default options, so the other
 * methods rely on client already being non-null. setOption stops a running client before swapping
 * in custom options. start and stop check the client's state under the same lock, so a repeated
 * call does nothing.
 */
package com.zaltatia.qizhuang.location;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;

/***
 * 
 * 百度定位帮助类
 * 
 */
public final class LocationHelper {

	private LocationClient client = null;
	private LocationClientOption defaultOption;
	private LocationClientOption customOption;
	private Object lock = new Object();

	public LocationHelper(Context context) {
		synchronized (lock) {
			if (client == null) {
				client = new LocationClient(context);
			}
			// The defaults are applied at construction, so a client that is started without a call
			// to setOption uses them.
			client.setLocOption(getDefaultOption());
		}
	}

	/***
	 * 注册百度定位监听
	 */
	public boolean registerListener(BDLocationListener listener) {
		boolean isSuccess = false;
		// A null listener is ignored and reported as false.
		if (listener != null) {
			client.registerLocationListener(listener);
			isSuccess = true;
		}
		return isSuccess;
	}

	public void unregisterListener(BDLocationListener listener) {
		if (listener != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	/***
	 * 设置定位参数
	 */
	public boolean setOption(LocationClientOption option) {
		boolean isSuccess = false;

		if (option != null) {
			// The client is stopped but not restarted here, so the new options take effect on the
			// next start call.
			if (client.isStarted())
				client.stop();
			customOption = option;
			client.setLocOption(customOption);
		}
		return isSuccess;
	}

	/***
	 * 获取默认定位参数，首次调用时创建
	 */
	public LocationClientOption getDefaultOption() {
		// Built once and cached, so later calls return the same instance and any change a caller
		// makes to it is shared.
		if (defaultOption == null) {
			LocationClientOption option = new LocationClientOption();
			option
					.setLocationMode(LocationMode.Battery_Saving);// 设置定位模式
			option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
			option.setScanSpan(3000);// 设置发起定位请求的间隔时间为3000ms
			option.setIsNeedAddress(true);
			option.setIsNeedLocationDescribe(true);
			option.setNeedDeviceDirect(false);
			option.setLocationNotify(false);
			option.setIgnoreKillProcess(true);
			option.setIsNeedLocationDescribe(true);
			option.setIsNeedLocationPoiList(true);
			option.SetIgnoreCacheException(false);
			defaultOption = option;
		}
		return defaultOption;
	}

	public void start() {
		synchronized (lock) {
			if (client != null && !client.isStarted()) {
				client.start();
			}
		}
	}

	public void stop() {
		synchronized (lock) {
			if (client != null && client.isStarted()) {
				client.stop();
			}
		}
	}
}
