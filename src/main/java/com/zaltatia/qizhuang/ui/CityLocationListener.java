/*
 * Handles location fixes for MainActivity: it takes the first usable fix that has a city name,
 * stops the location client, and posts that name as cityname to the server, with CityQueryHandler
 * handling the reply.
 */
package com.zaltatia.qizhuang.ui;

import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.loopj.android.http.RequestParams;

final class CityLocationListener implements BDLocationListener {
	final MainActivity activity;

	CityLocationListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onReceiveLocation(BDLocation location) {
		if (location == null)
			return;
		if (location.getLocType() == BDLocation.TypeServerError)
			return;
		// Only GPS, network and offline fixes count; other result types return early and leave the
		// listener registered for a later fix.
		if (location.getLocType() != BDLocation.TypeGpsLocation
				&& location.getLocType() != BDLocation.TypeNetWorkLocation
				&& location.getLocType() != BDLocation.TypeOffLineLocation)
			return;
		String cn = location.getCity();
		Logger.log("city:" + cn + "  type:" + location.getLocType());
		if (cn != null) {
			// Drops the last 市 and anything after it, so a name ending in 市 loses that suffix; i >
			// 0 leaves a name that starts with 市 untouched.
			int i = cn.lastIndexOf("市");
			if (i > 0)
				cn = cn.substring(0, i);
			Logger.log("city:" + cn);
			activity.locationClient.unregisterListener(activity.locationListener);
			activity.locationClient.stop();
			RequestParams params = new RequestParams();
			params.put("cityname", cn);
			HttpUtil
					.post("http://www.app.example/searchArea.do?", params,
							new CityQueryHandler(activity, cn));
		}
	}
}
