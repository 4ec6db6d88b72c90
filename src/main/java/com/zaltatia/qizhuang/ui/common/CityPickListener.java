package com.zaltatia.qizhuang.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.Logger;

// Stores the picked city and returns it to the caller.
final class CityPickListener implements AdapterView.OnItemClickListener {
	final CityActivity owner;
	CityPickListener(CityActivity owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Logger.log("position:" + position);
		// the first two rows do not map to entries of the city list
		if (position > 1) {
			// Subtracts 2 for the two leading rows, so row 2 maps to cities entry 0.
			owner.defaultCity = MainActivity.cities.get(position - 2);
			// Saves code and short name so they come back on a later launch; commit writes
			// synchronously.
			DisplayUtil.getPrefs(owner).edit()
					.putString("cityId", owner.defaultCity.code)
					.putString("cityName", owner.defaultCity.simpleName)
					.commit();

			Intent data = new Intent();
			// Returns the chosen CityInfo to the caller under the key "info".
			data.putExtra("info", owner.defaultCity);
			owner.setResult(Activity.RESULT_OK, data);
			owner.finish();
		}
	}
}
