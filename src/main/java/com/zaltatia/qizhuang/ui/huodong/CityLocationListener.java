package com.zaltatia.qizhuang.ui.huodong;

import com.zaltatia.qizhuang.util.Logger;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * The device's location for the event city picker: the first fix with a city stops the client
 * and looks that city up (without its trailing 市) through CityActivity.searchArea.
 */
final class CityLocationListener implements BDLocationListener {
	final CityActivity owner;

	CityLocationListener(CityActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null || location.getLocType() == BDLocation.TypeServerError) {
			return;
		}
		// Only GPS, network and offline fixes are used; other types wait for the next fix.
		if (location.getLocType() == BDLocation.TypeGpsLocation
				|| location.getLocType() == BDLocation.TypeNetWorkLocation
				|| location.getLocType() == BDLocation.TypeOffLineLocation) {
			String city = location.getCity();
			Logger.log("city:" + city + "  type:" + location.getLocType());
			if (city != null) {
				// Cuts at the last 市 after the first character, so "杭州市" becomes "杭州"; a name that
				// is just "市" is kept.
				int last = city.lastIndexOf("市");
				if (last > 0) {
					city = city.substring(0, last);
				}
				// Stopped before the lookup, so later fixes start no second search.
				owner.locationClient.unregisterListener(owner.locationListener);
				owner.locationClient.stop();
				CityActivity.searchArea(owner, city);
			}
		}
	}
}
