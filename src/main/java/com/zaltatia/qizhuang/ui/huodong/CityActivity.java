/*
 * Shows a city picker whose list is the shared static MainActivity.cities, with a header holding
 * the saved city, the located city and an "all" entry. onCreate reads the saved city from
 * preferences, fills the list, and starts the location client, which onDestroy unregisters and
 * stops. onRefresh fetches the area list, and onAreasLoaded rebuilds the shared list from it.
 * searchArea sends a city name to the search endpoint, and onSearchAreaResult turns the reply into
 * locatedCity, which a tap on the header stores and returns to the caller as the "info" extra.
 */
package com.zaltatia.qizhuang.ui.huodong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.location.LocationHelper;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.zaltatia.qizhuang.view.XListView;
import com.baidu.location.BDLocationListener;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityActivity extends BaseActivity implements View.OnClickListener,
		XListViewListener {
	private ImageView backButton;
	XListView cityList;
	private CityAdapter cityAdapter;
	private View headerView;
	TextView currentCityLabel;
	TextView locatedCityView;
	private TextView allCitiesView;
	/**
	 * Built from the "cityId" and "cityName" preferences, which the located-city tap also writes.
	 */
	CityInfo savedCity;

	Handler handler = new Handler();

	/**
	 * Stays null until a search reply has exactly one match; while null, tapping the located city
	 * does nothing.
	 */
	CityInfo locatedCity = null;
	LocationHelper locationClient;
	/**
	 * Created when the object is constructed, so the same instance can be registered in onCreate
	 * and unregistered in onDestroy.
	 */
	BDLocationListener locationListener = new CityLocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_city_list);

		backButton = (ImageView) findViewById(R.id.back_btn);
		cityList = (XListView) findViewById(R.id.city_list);

		headerView = LayoutInflater.from(this).inflate(
				R.layout.fragment_city_new, null);
		currentCityLabel = (TextView) headerView
				.findViewById(R.id.tv_current_city_label);
		locatedCityView = (TextView) headerView
				.findViewById(R.id.tv_current_city);
		locatedCityView.setText("定位中");
		allCitiesView = (TextView) headerView.findViewById(R.id.tv_area_city);
		cityList.addHeaderView(headerView);

		// The adapter wraps the static list itself, so onAreasLoaded only has to mutate that list
		// and call notifyDataSetChanged.
		cityAdapter = new CityAdapter(this, MainActivity.cities);
		cityList.setAdapter(cityAdapter);
		cityList.setPullLoadEnable(false);
		cityList.setPullRefreshEnable(false);

		savedCity = new CityInfo();
		// With no saved values the code is "" and the name is "全部", the same pair used for the
		// first "all" entry in onAreasLoaded.
		savedCity.code = DisplayUtil.getPrefs(this).getString("cityId", "");
		savedCity.simpleName = DisplayUtil.getPrefs(this).getString("cityName", "全部");
		allCitiesView.setText(savedCity.simpleName + "");

		backButton.setOnClickListener(this);
		locatedCityView.setOnClickListener(this);
		allCitiesView.setOnClickListener(this);
		cityList.setXListViewListener(this);
		cityList.setOnItemClickListener(new CityItemClickListener(this));


		// Only an empty shared list starts a refresh here; a list that is already filled is shown
		// as it is and pull-to-refresh stays off.
		if (MainActivity.cities.size() <= 0) {
			cityList.startRefresh();
			cityList.setPullRefreshEnable(true);
		}

		locationClient = new LocationHelper(getApplicationContext());
		locationClient.registerListener(locationListener);
		locationClient.setOption(locationClient.getDefaultOption());
		locationClient.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.tv_current_city:
			// After saving and setting RESULT_OK there is no break, so control runs into the next
			// case and finish() closes the screen with that result.
			if (locatedCity != null) {
				DisplayUtil
						.getPrefs(this)
						.edit()
						.putString("cityId", locatedCity.code)
						.putString("cityName", locatedCity.simpleName).commit();
				Intent intent = new Intent();
				intent.putExtra("info", locatedCity);
				setResult(Activity.RESULT_OK, intent);
			} else {
				// Returning here keeps the screen open when no located city is known yet.
				return;
			}
		case R.id.tv_area_city:
			// Reached directly only through the "all" header view, which closes the screen without
			// setting a result in this method.
			finish();
			break;
		default:
			break;
		}
	}



	@Override
	protected void onDestroy() {
		locationClient.unregisterListener(locationListener);
		locationClient.stop();
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public final void onRefresh() {
		cityList.setPullLoadEnable(false);
		HttpUtil.get(ApiUrls.areasUrl,
				new AreasCallback(this));
	}

	// 用接口返回的地区列表重建城市列表，首项为“全部”
	static void onAreasLoaded(CityActivity activity, String result) {
		CityInfo allCity = new CityInfo();
		allCity.code = "";
		allCity.simpleName = "全部";
		MainActivity.cities.clear();
		MainActivity.cities.add(allCity);
		try {
			JSONArray areas = new JSONObject(result).getJSONArray("allAreas");
			int length = areas.length();
			for (int i = 0; i < length; i++) {
				CityInfo city = new CityInfo();
				JSONObject area = areas.getJSONObject(i);
				city.code = area.getString("code");
				city.simpleName = area.getString("simpleName");
				MainActivity.cities.add(city);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// These calls run on success and on a parse failure alike, so the refresh indicator always
		// stops and pull-to-refresh stays enabled for another attempt.
		activity.cityAdapter.notifyDataSetChanged();
		activity.cityList.stopRefresh();
		activity.cityList.stopLoadMore();
		activity.cityList.setPullLoadEnable(false);
		activity.cityList.setPullRefreshEnable(true);
	}

	static void searchArea(CityActivity activity, String cityName) {
		RequestParams params = new RequestParams();
		params.put("cityname", cityName);
		HttpUtil.get("http://www.shop.example/searchArea.do?", params,
				new SearchAreaCallback(activity));
	}

	// 只有唯一匹配时才作为定位城市，否则显示未开通
	static void onSearchAreaResult(CityActivity activity, String result) {
		try {
			JSONObject object = new JSONObject(result);
			int returnFlag = object.getInt("returnFlag");
			// getString throws JSONException when "returnMsg" is missing, which skips every update
			// below.
			object.getString("returnMsg");
			if (returnFlag == 1) {
				JSONArray returnList = object.getJSONArray("returnList");
				if (returnList.length() == 1) {
					JSONObject area = returnList.getJSONObject(0);
					activity.locatedCity = new CityInfo();
					activity.locatedCity.code = area.getString("code");
					activity.locatedCity.simpleName = area.getString("simpleName");
					activity.locatedCityView.setText("" + activity.locatedCity.simpleName);
					return;
				}
			}
			activity.locatedCityView.setText("未开通");
			// The label and value are made visible only in this branch; the success path above
			// does not change their visibility.
			activity.currentCityLabel.setVisibility(View.VISIBLE);
			activity.locatedCityView.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


}
