/*
 * Checks whether the city found by location differs from the one in use and, if so, asks the user
 * through a dialog. It reads the located id and name from preferences and blanks them right away,
 * so each located city is offered once. It then compares the id with
 * MainActivity.locationCity.code, and the switch button hands the city to CitySwitchListener.
 */
package com.zaltatia.qizhuang.ui.coupon;

import android.app.AlertDialog;

import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MainActivity;

final class CityCheckTask implements Runnable {
    final CouponFragment fragment;

    CityCheckTask(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CityInfo locatedCity = new CityInfo();
        Logger.log("KaQuanFragment.setCity:"
                + MainActivity.locationCity.simpleName);

        locatedCity.code = DisplayUtil.getPrefs(fragment.getActivity()).getString(
                "locationCityId", "");
        // If the name key is missing, the name defaults to 全部. Once the keys have been blanked
        // below, both the id and the name read back as empty strings.
        locatedCity.simpleName = DisplayUtil.getPrefs(fragment.getActivity())
                .getString("locationCityName", "全部");

        // The located city is offered only once
        DisplayUtil.getPrefs(fragment.getActivity()).edit()

                .putString("locationCityId", "")
                .putString("locationCityName", "").commit();

        Logger.log("simpleName:" + locatedCity.simpleName + "  :" + locatedCity.code + "  :"
                + MainActivity.locationCity.code);

        if (locatedCity.code.length() > 0
                && !locatedCity.code.equals(MainActivity.locationCity.code)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    fragment.getActivity());
            builder.setMessage("定位到您在" + locatedCity.simpleName + "，是否切换");
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("切换", new CitySwitchListener(
                    this, locatedCity));
            builder.show();
        } else if (locatedCity.simpleName.length() > 0
                && !locatedCity.simpleName.equals("全部")
                && !locatedCity.code.equals(MainActivity.locationCity.code)) {
            // This branch is reached when the located id is empty but a real name is stored, for
            // example id "" with a name other than 全部. In that case only a notice is shown.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    fragment.getActivity());
            builder.setMessage("您当前所在城市暂未开通");
            builder.setPositiveButton("确定", null);
            builder.show();
        }
    }
}
