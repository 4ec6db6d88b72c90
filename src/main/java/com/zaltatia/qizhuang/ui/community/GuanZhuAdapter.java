/*
 * Feeds GuanZhuActivity's list with one row per element of the activity's items list, which is
 * read on every call. It shares the item_personal_xlv layout and the fuhaobang_item ids with
 * FuHaoBangAdapter. This adapter hides the subtitle view on each row it creates. The child views
 * are cached once in a GuanZhuViewHolder stored as the row's tag, and recycled rows are returned
 * as they are.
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

final class GuanZhuAdapter extends BaseAdapter {
	final GuanZhuActivity activity;
	private DisplayImageOptions imageOptions = MyApp
			.buildOptions(R.drawable.ic_avatar);

	GuanZhuAdapter(GuanZhuActivity activity) {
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
		// Ids equal positions and so move with insertions or removals ahead of a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.activity.items.get(position);
		if (convertView == null) {
			// Inflating without a root skips the layout attributes on the row's root element.
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_personal_xlv, null);
			GuanZhuViewHolder holder = new GuanZhuViewHolder(this);
			holder.avatar = ((ImageView) convertView
					.findViewById(R.id.fuhaobang_item_avatar));
			holder.title = ((TextView) convertView
					.findViewById(R.id.fuhaobang_item_title));
			holder.subtitle = ((TextView) convertView
					.findViewById(R.id.fuhaobang_item_subtitle));
			holder.time = ((TextView) convertView
					.findViewById(R.id.fuhaobang_item_time));
			holder.content = ((TextView) convertView
					.findViewById(R.id.fuhaobang_item_content));
			// Done once when the row is created; nothing here makes the subtitle visible again, so
			// recycled rows keep it gone.
			holder.subtitle.setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			convertView.getTag();
		}
		return convertView;
	}
}
