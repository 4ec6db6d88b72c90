/*
 * Adapts BusinessActivity.shops to list rows, each showing a shop's name and address plus an icon
 * that dials the shop. The adapter keeps no copy of the list, so count, items and rows are read
 * from owner.shops at each call. Rows are recycled through a BusinessItemHolder stored as the
 * view's tag.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.BusinessInfo;

final class BusinessListAdapter extends BaseAdapter {
	final BusinessActivity owner;
	BusinessListAdapter(BusinessActivity owner) {
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		return owner.shops.size();
	}

	@Override
	public final Object getItem(int position) {
		return owner.shops.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is just the position, so ids follow list order rather than the shop.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		final BusinessInfo info = (BusinessInfo) owner.shops.get(position);
		BusinessItemHolder holder;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// child views are cached in a holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.common_business_item, null);
			holder = new BusinessItemHolder(this);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.common_business_item_name);
			holder.addressView = (TextView) convertView.findViewById(R.id.common_business_item_address);
			holder.iconView = (ImageView) convertView.findViewById(R.id.common_business_item_icon);

			convertView.setTag(holder);// 设置tag以对应view
		} else {
			holder = (BusinessItemHolder) convertView.getTag();// 获取tag
		}

		// Appending an empty string turns a null field into the text "null" instead of passing
		// null to setText.
		holder.nameView.setText(info.shopName + "");
		holder.addressView.setText(info.shopAddr + "");
		// A new listener is attached on every bind, so a recycled icon dials the shop it now
		// shows, not the one it was first made for.
		holder.iconView.setOnClickListener(new BusinessCallClickListener(this, info));
		
		return convertView;
	}
}
