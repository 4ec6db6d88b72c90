package com.zaltatia.qizhuang.ui.huodong;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.CityInfo;

import java.util.List;

/**
 * Rows of the event city picker: one city name a row, over the list it is given (the shared
 * MainActivity.cities), so refilling that list in place changes what it shows.
 */
final class CityAdapter extends BaseAdapter {
	final CityActivity owner;
	/**
	 * Raw list: every element must be a CityInfo or getView throws ClassCastException.
	 */
	private final List cities;

	CityAdapter(CityActivity owner, List cities) {
		this.owner = owner;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the shared list is refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only for a new row; the name is set on every call, and "" + shows a null
			// simpleName as "null".
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_huodong_lv_include, null);
		}
		((TextView) convertView.findViewById(R.id.tv_lvItemHuoDongInclude_))
				.setText("" + ((CityInfo) cities.get(position)).simpleName);
		return convertView;
	}
}
