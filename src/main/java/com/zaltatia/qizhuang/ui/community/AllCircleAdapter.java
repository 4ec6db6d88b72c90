/*
 * Feeds AllCircleActivity's list with one row per element of the activity's items list. The
 * adapter reads that list on every call, so the count follows whatever the activity currently
 * holds. A row is inflated from item_community_xlv only when the list passes no view to recycle.
 * Its five child views are then looked up once, kept in an AllCircleViewHolder and stored as the
 * row's tag. A recycled row is handed back as it is.
 */
package com.zaltatia.qizhuang.ui.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class AllCircleAdapter extends BaseAdapter {
	final AllCircleActivity activity;
	/**
	 * Built through MyApp.buildOptions from the ic_avatar drawable, once per adapter instance.
	 */
	private DisplayImageOptions imageOptions = MyApp
			.buildOptions(R.drawable.ic_avatar);

	AllCircleAdapter(AllCircleActivity activity) {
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
		// The id is the position itself, so a row's id changes whenever elements are inserted or
		// removed ahead of it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.activity.items.get(position);
		if (convertView == null) {
			// Inflating with a null root means the layout attributes on the row's root element are
			// not applied; the list supplies its own defaults when it adds the row.
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_community_xlv, null);
			AllCircleViewHolder holder = new AllCircleViewHolder(this);
			holder.avatar = ((ImageView) convertView
					.findViewById(R.id.allcircle_item_avatar));
			holder.name = ((TextView) convertView
					.findViewById(R.id.allcircle_item_title));
			holder.time = ((TextView) convertView
					.findViewById(R.id.allcircle_item_subtitle));
			// The holder's content field is bound to the view with id allcircle_item_time;
			// CircleFragment binds the same id as its time label.
			holder.content = ((TextView) convertView
					.findViewById(R.id.allcircle_item_time));
			holder.count = ((TextView) convertView
					.findViewById(R.id.allcircle_item_count));
			convertView.setTag(holder);
		} else {
			convertView.getTag();
		}
		return convertView;
	}
}
