/*
 * Consumes the city lookup reply. With returnFlag 1 it saves the first matched city's code and
 * short name in preferences as the located city, or only the raw name when the list is empty. If
 * the coupon tab (index 1) is showing, it then has CouponFragment recheck its city. Parse errors
 * and HTTP failures are only printed.
 */
package com.zaltatia.qizhuang.ui;

import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.coupon.CouponFragment;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class CityQueryHandler extends TextHttpResponseHandler {
	final MainActivity activity;
	private final String city;

	CityQueryHandler(MainActivity activity, String city) {
		this.activity = activity;

		this.city = city;
	}

	public final void onSuccess(int statusCode, Header headers[],
			String responseString) {
		Logger.log("data:" + responseString);
		try {
			JSONObject json = new JSONObject(responseString);
			int returnFlag = json.getInt("returnFlag");
			// The value is unused, but a missing returnMsg throws and skips all further handling.
			json.getString("returnMsg");
			if (returnFlag == 1) {
				JSONArray list = json.getJSONArray("returnList");
				if (list.length() > 0) {
					JSONObject first = list.getJSONObject(0);
					CityInfo info = new CityInfo();
					info.code = first.getString("code");
					info.simpleName = first.getString("simpleName");
					DisplayUtil.getPrefs(activity)
							.edit()
							.putString("locationCityId",
									info.code)
							.putString("locationCityName",
									info.simpleName).commit();
					String cityId = DisplayUtil
							.getPrefs(activity).getString("cityId",
									"");
					// Rechecks only when the located code differs from the saved cityId; tab index
					// 1 must stay the coupon tab for this cast to hold.
					if (activity.tabHost.getCurrentTab() == 1 && !info.code.equals(cityId)) {
						((CouponFragment) activity.getSupportFragmentManager().findFragmentByTag(
								CouponFragment.class.getName())).checkCity();
					}
				} else {
					// With no match, only the stripped name is stored and locationCityId keeps its
					// old value.
					DisplayUtil.getPrefs(activity)
							.edit()
							.putString("locationCityName", city)
							.commit();
				}
				if (activity.tabHost.getCurrentTab() == 1) {
					((CouponFragment) activity.getSupportFragmentManager().findFragmentByTag(
							CouponFragment.class.getName())).checkCity();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void onFailure(int statusCode, Header headers[],
			String responseString, Throwable throwable) {
		throwable.printStackTrace();
	}
}
