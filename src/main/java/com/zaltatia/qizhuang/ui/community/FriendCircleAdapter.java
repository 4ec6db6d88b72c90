/*
 * Supplies FriendCircleActivity's list with one row per element of the activity's items list,
 * which is read on every call. A row is inflated from item_friendcicle_xlv only when no view is
 * offered for reuse. It is tagged with a FriendCircleViewHolder that holds only a back reference
 * to this adapter. Recycled rows come back untouched.
 */
package com.zaltatia.qizhuang.ui.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class FriendCircleAdapter extends BaseAdapter {
	final FriendCircleActivity activity;
	private DisplayImageOptions imageOptions = MyApp
			.buildOptions(R.drawable.ic_avatar);

	FriendCircleAdapter(FriendCircleActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return this.activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions and shift when elements ahead of a row are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.activity.items.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_friendcicle_xlv, null);
			FriendCircleViewHolder holder = new FriendCircleViewHolder(this);
			convertView.setTag(holder);
		} else {
			convertView.getTag();
		}
		return convertView;
	}
}
