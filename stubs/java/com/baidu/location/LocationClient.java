// Stand-in for the Baidu location SDK's LocationClient (the device's location). start() delivers
// one network fix, on the main looper, to the registered listeners: the city named by the system
// property qizhuang.city (default "杭州市", a city the backend replacement's data holds).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	static final String DEFAULT_CITY = "杭州市";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * This gives one fix only, whatever the scan span, while Baidu's repeats at every scan span of
	 * 1000 ms or more.
	 */
	public void start() {
		started = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (!started)
					return;
				String city = option.needAddress ? System.getProperty("qizhuang.city", DEFAULT_CITY) : null;
				BDLocation fix = new BDLocation(BDLocation.TypeNetWorkLocation, city);
				// a copy: a listener may unregister itself while it hears the fix
				for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
					l.onReceiveLocation(fix);
			}
		});
	}

	public void stop() {
		started = false;
	}
}
