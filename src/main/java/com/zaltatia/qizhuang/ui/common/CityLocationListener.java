/*
 * Turns location fixes into a city search for CityActivity. The first fix from GPS, network or
 * offline data that carries a city name stops location updates and starts CityActivity.searchCity
 * with the trimmed name. Null fixes, server errors, other fix types and fixes without a city are
 * ignored, and the listener stays registered for the next fix.
 */
package com.zaltatia.qizhuang.ui.common;

import com.zaltatia.qizhuang.util.Logger;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

final class CityLocationListener implements BDLocationListener {

	final CityActivity owner;

	CityLocationListener(CityActivity activity) {
		owner = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {

		if (location == null) {
			return;
		}
		if (location.getLocType() == BDLocation.TypeServerError) {
			return;
		}
		if (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation) {
			String city = location.getCity();
			Logger.log("city:" + city + "  type:" + location.getLocType());
			if (city != null) {
				// strip the trailing "市" from the city name
				int last = city.lastIndexOf("市");
				// last > 0 keeps a name that is only "市" from being cut to nothing; for a
				// three-character name ending in 市, last is 2 and substring(0, 2) keeps the first
				// two characters.
				if (last > 0) {
					city = city.substring(0, last);
				}
				Logger.log("city:" + city + "  type:" + location.getLocType());
				// Unregistering before the search stops later fixes from starting a second search.
				owner.locationClient
						.unregisterListener(owner.locationListener);
				owner.locationClient.stop();
				CityActivity.searchCity(owner, city);
			}
		}
	}
}
