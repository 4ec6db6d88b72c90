/*
 * Applies the located city when the user taps the switch button. It becomes the shared current
 * city and is saved under cityId and cityName, the keys CouponFragment.onViewCreated reads back.
 */
package com.zaltatia.qizhuang.ui.coupon;

import android.content.DialogInterface;

import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.ui.MainActivity;

final class CitySwitchListener implements DialogInterface.OnClickListener {
    final CityCheckTask task;
    private final CityInfo city;

    CitySwitchListener(CityCheckTask task, CityInfo city) {
        this.task = task;
        this.city = city;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.locationCity = city;
        DisplayUtil.getPrefs(task.fragment.getActivity()).edit()
                .putString("cityId", city.code)
                .putString("cityName", city.simpleName).commit();
        task.fragment.cityText.setText(""
                + MainActivity.locationCity.simpleName);
        // Starts the list's refresh after the city changes, as the other city changes in
        // CouponFragment do.
        task.fragment.listView.startRefresh();
    }
}
