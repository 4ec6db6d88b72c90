/*
 * Lets the user pick a city from a header above an alphabetical list of all areas. The header
 * shows the located city and the saved default. Areas are kept in the static MainActivity.cities
 * list; they are fetched through onRefresh and parsed in onAreasResponse. That method gives each
 * city a pinyin and an initial, then has MyAdapter sort them and build the letter index used by
 * the SideBar. LocationHelper runs from onCreate to onDestroy and reports to CityLocationListener.
 * searchCity posts a city name, and onSearchResponse stores a single match in selectedCity.
 * Tapping that city saves it to preferences as cityId and cityName and returns it as the result.
 */
package com.zaltatia.qizhuang.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.CityInfo;
import com.zaltatia.qizhuang.location.LocationHelper;
import com.zaltatia.qizhuang.ui.BaseActivity;
import com.zaltatia.qizhuang.ui.MainActivity;
import com.zaltatia.qizhuang.util.ApiUrls;
import com.zaltatia.qizhuang.util.DialogUtil;
import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.HttpUtil;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.view.SideBar;
import com.zaltatia.qizhuang.view.XListView;
import com.zaltatia.qizhuang.view.XListViewListener;
import com.baidu.location.BDLocationListener;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityActivity extends BaseActivity implements View.OnClickListener,
		XListViewListener {

	MyAdapter cityAdapter;
	XListView listView;
	private SideBar sideBar;
	Handler handler = new Handler();

	private ImageView backButton;

	// extra header view
	private View headerView;
	TextView locationLabel;
	TextView locationValue;
	private TextView cancelButton;

	CityInfo defaultCity;
	/**
	 * Stays null until a search returns exactly one match; while it is null, tapping the location
	 * text does nothing.
	 */
	CityInfo selectedCity = null;

	/**
	 * 百度定位
	 */
	LocationHelper locationClient;

	/**
	 * 百度定位用
	 */
	BDLocationListener locationListener = new CityLocationListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_city);

		backButton = (ImageView) findViewById(R.id.page_back_button);
		sideBar = (SideBar) findViewById(R.id.central_sidebar);

		listView = (XListView) findViewById(R.id.comment_refresh_view);

		headerView = LayoutInflater.from(CityActivity.this).inflate(
				R.layout.view_location, null);
		locationLabel = (TextView) headerView
				.findViewById(R.id.main_location_label);
		locationValue = (TextView) headerView.findViewById(R.id.view_location);
		locationValue.setText("定位中");
		cancelButton = (TextView) headerView.findViewById(R.id.main_cancel_btn);

		listView.addHeaderView(headerView);

		cityAdapter = new MyAdapter();
		listView.setAdapter(cityAdapter);
		// The side bar receives the adapter's letter-to-position map object itself, so entries
		// that sort() adds later appear there too.
		sideBar.setListView(listView, cityAdapter.alphaIndexer);

		listView.setPullLoadEnable(false);// 允许上拉
		listView.setPullRefreshEnable(false);// 允许下拉

		defaultCity = new CityInfo();
		// The saved city from preferences labels the cancel button, with "全部" as the name when
		// none has been saved.
		defaultCity.code = DisplayUtil.getPrefs(this).getString("cityId", "");
		defaultCity.simpleName = DisplayUtil.getPrefs(this).getString("cityName",
				"全部");
		cancelButton.setText("" + defaultCity.simpleName);

		backButton.setOnClickListener(this);
		locationValue.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new CityPickListener(this));

		// The city list is shared across visits, so it is fetched only while it is still empty.
		if (MainActivity.cities.size() <= 0) {
			listView.startRefresh();
			listView.setPullRefreshEnable(true);
		}

		locationClient = new LocationHelper(getApplicationContext());
		locationClient.registerListener(locationListener);
		locationClient.setOption(locationClient.getDefaultOption());
		locationClient.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.page_back_button:
			onBackPressed();
			break;
		case R.id.view_location:// 定位
			// Only a located city that the server matched can be chosen. It is saved as the new
			// default and returned with RESULT_OK before the screen closes.
			if (selectedCity != null) {
				DisplayUtil.getPrefs(this).edit()
						.putString("cityId", selectedCity.code)
						.putString("cityName", selectedCity.simpleName)
						.commit();
				Intent data = new Intent();
				data.putExtra("info", selectedCity);
				setResult(RESULT_OK, data);
			} else {
				return;
			}
			// 保存定位城市后继续关闭页面
		case R.id.main_cancel_btn:
			// Pressed directly, the cancel button closes the screen without setting a result, so
			// the saved default stays in effect.
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Undoes the listener registration and the start done in onCreate.
		locationClient.unregisterListener(locationListener);
		locationClient.stop();
		super.onDestroy();
	}

	static void onAreasResponse(CityActivity activity, String response) {
		// The shared list is cleared before parsing, so a parse error leaves only the cities read
		// before it.
		MainActivity.cities.clear();
		try {
			JSONArray allAreas = new JSONObject(response).getJSONArray("allAreas");
			int length = allAreas.length();
			for (int i = 0; i < length; i++) {
				CityInfo info = new CityInfo();
				JSONObject area = allAreas.getJSONObject(i);
				info.code = area.getString("code");
				info.simpleName = area.getString("simpleName");
				// 多音字“长”按 chang 处理
				if (info.simpleName.startsWith("长")) {
					info.pinyin = "chang";
					info.initial = 'C';
				} else {
					// Other names get their pinyin and first letter from DialogUtil; the pinyin
					// drives the sort and the initial drives the sections.
					info.pinyin = DialogUtil.toPinyin(info.simpleName);
					info.initial = DialogUtil.getPinyinInitial(info.simpleName);
				}
				MainActivity.cities.add(info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs whether or not parsing succeeded. It ends the refresh, keeps load-more off and
		// allows another pull-to-refresh.
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
		activity.listView.setPullLoadEnable(false);
		activity.listView.setPullRefreshEnable(true);
		// Rebuilds the adapter's order and letter index from the shared list that was just
		// refilled.
		activity.cityAdapter.sort();
		activity.cityAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onRefresh() {
		listView.setPullLoadEnable(false);
		String url = ApiUrls.areasUrl;
		HttpUtil.get(url, new CityDataHandler(this));
	}

	@Override
	public final void onLoadMore() {
	}

	static void searchCity(CityActivity activity, String cityName) {
		RequestParams params = new RequestParams();
		params.put("cityname", cityName);
		HttpUtil.post("http://www.app.example/searchArea.do?", params, new CityPayloadHandler(activity));
	}

	static void onSearchResponse(CityActivity activity, String response) {
		try {
			JSONObject object = new JSONObject(response);
			int returnFlag = object.getInt("returnFlag");
			object.getString("returnMsg");
			if (returnFlag == 1) {
				JSONArray returnList = object.getJSONArray("returnList");
				// Only a single match counts. Zero or several matches, or a returnFlag other than
				// 1, show "未开通" instead.
				if (returnList.length() == 1) {
					JSONObject city = returnList.getJSONObject(0);
					activity.selectedCity = new CityInfo();
					activity.selectedCity.code = city.getString("code");
					activity.selectedCity.simpleName = city.getString("simpleName");
					activity.locationValue.setText("" + activity.selectedCity.simpleName);
					return;
				}
			}
			activity.locationValue.setText("未开通");
			activity.locationLabel.setVisibility(View.VISIBLE);
			activity.locationValue.setVisibility(View.VISIBLE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public class MyAdapter extends BaseAdapter implements SectionIndexer {

		/**
		 * Maps an initial, as a String, to the position of the first city with that initial in the
		 * sorted list. For example, sorted initials B, C, C give B→0 and C→1.
		 */
		public HashMap alphaIndexer = new HashMap();
		public String[] sections;

		/**
		 * Starts as the shared list; sort() swaps in a new list and copies it back into the shared
		 * one.
		 */
		private List list = MainActivity.cities;

		public MyAdapter() {
			super();
			if(list.size() > 0) {
				sort();
			}
		}

		/**
		 * Selection sort by pinyin. Each pass moves the smallest remaining pinyin into a new list
		 * and removes it from the shared list, which is refilled in order afterwards. For example,
		 * with shanghai, beijing and chengdu the passes take beijing and then chengdu, and
		 * shanghai is the one left over.
		 */
		public void sort() {
			this.list = new ArrayList();
			List remaining = MainActivity.cities;
			// 排序
			int remainingCount = remaining.size();
			while (remainingCount > 1) {
				CityInfo smallest = (CityInfo) remaining.get(0);
				int smallestIndex = 0;
				for (int x = 1; x < remainingCount; x++) {
					CityInfo candidate = (CityInfo) remaining.get(x);
					// With >=, the later of two equal pinyins is taken first, so ties come out in
					// reverse of their input order.
					if (smallest.pinyin.compareTo(candidate.pinyin) >= 0) {
						smallest = candidate;
						smallestIndex = x;
					}
				}
				this.list.add(smallest);
				remaining.remove(smallestIndex);
				remainingCount = remainingCount - 1;
			}
			// The one city left after the loop is appended here; an empty list adds nothing.
			if (remainingCount > 0) {
				CityInfo last = (CityInfo) remaining.get(0);
				this.list.add(last);
			}

			MainActivity.cities.clear();
			MainActivity.cities.addAll(this.list);
			ArrayList sectionList = new ArrayList();
			int count = this.list.size();
			for (int i = 0; i < count; i++) {
				CityInfo info = (CityInfo) this.list.get(i);
				// Only the first position seen for each initial is kept, and sections lists the
				// initials in the order they first appear.
				if (!this.alphaIndexer.containsKey(""
						+ info.initial)) {
					sectionList.add(""
							+ info.initial);
					this.alphaIndexer.put(""
							+ info.initial, i);
				}
			}
			sections = new String[sectionList.size()];
			sectionList.toArray(sections);
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			// Converts a section index into a list position by looking up that section's letter.
			return (Integer) this.alphaIndexer.get(this.sections[sectionIndex]);
		}

		@Override
		public int getSectionForPosition(int position) {
			return 0;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return this.list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityInfo info = (CityInfo) this.list.get(position);
			CityItemHolder holder;
			if (null == convertView) {
				// 自定义listViewItem布局
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.view_city_list_item, null);
				holder = new CityItemHolder(this);
				holder.titleView = (TextView) convertView.findViewById(R.id.city_title);// 组名
				holder.subtitleView = (TextView) convertView.findViewById(R.id.city_subtitle);// 子名称
				convertView.setTag(holder);
			} else {
				holder = (CityItemHolder) convertView.getTag();
			}
			holder.titleView.setVisibility(View.VISIBLE);
			Logger.log("posi:"
					+ this.alphaIndexer.get(""
							+ info.initial) + "  c:" + info.initial + "  :"
					+ position + "  :" + info.simpleName);
			// The letter header shows only on the first city with its initial. For example, if
			// positions 1 and 2 both have initial C, only position 1 shows "C".
			if (position == ((Integer) this.alphaIndexer.get(""
					+ info.initial)).intValue()) {// 为了区分简称首字母标签
				holder.titleView.setText(""
						+ info.initial);
			} else {
				holder.titleView.setVisibility(View.GONE);
			}
			holder.subtitleView.setText(""
					+ info.simpleName);

			return convertView;
		}
	}

}
