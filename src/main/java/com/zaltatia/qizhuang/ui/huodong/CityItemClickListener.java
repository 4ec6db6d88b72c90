package com.zaltatia.qizhuang.ui.huodong;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.util.DisplayUtil;

/**
 * A tapped city row: saves it as the chosen city and returns it to the caller under "info", as
 * the located-city row does.
 */
final class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivity owner;

	CityItemClickListener(CityActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// the pull-down header and the located/saved city header come before the cities
		if (position > 1) {
			// Offset of 2 for the two headers, so position 2 is cities[0]. It reads
			// MainActivity.cities, the list the adapter shows.
			owner.savedCity = (CityInfo) MainActivity.cities.get(position - 2);
			// commit writes the choice synchronously before the screen closes.
			DisplayUtil.getPrefs(owner).edit().putString("cityId", owner.savedCity.code)
					.putString("cityName", owner.savedCity.simpleName).commit();
			Intent data = new Intent();
			data.putExtra("info", owner.savedCity);
			owner.setResult(Activity.RESULT_OK, data);
			owner.finish();
		}
	}
}
