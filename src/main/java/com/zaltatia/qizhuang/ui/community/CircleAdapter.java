/*
 * Supplies CircleFragment's list with one row per element of the fragment's items list, which is
 * read on each call. A row is inflated from item_friendcicle_xlv only when no recycled view is
 * passed in. It is tagged with a CircleViewHolder that carries nothing but a back reference to
 * this adapter. Recycled rows are returned as they are.
 */
package com.zaltatia.qizhuang.ui.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class CircleAdapter extends BaseAdapter {
	final CircleFragment fragment;
	private DisplayImageOptions imageOptions = MyApp
			.buildOptions(R.drawable.ic_avatar);

	CircleAdapter(CircleFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return this.fragment.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.fragment.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids equal positions, so an id follows the slot, not the element in it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.fragment.items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_friendcicle_xlv, null);
			CircleViewHolder holder = new CircleViewHolder(this);
			convertView.setTag(holder);
		} else {
			convertView.getTag();
		}
		return convertView;
	}
}
