/*
 * Binds the fragment's news list to rows of zixun_list_item_layout, showing title, time, comment
 * count and a logo loaded through MyApp.displayImage. The items list is the live list from
 * MainActivity.ziXunMapItem, so the rows show in-place changes once notifyDataSetChanged is
 * called.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.ZiXunInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

final class ZiXunListAdapter extends BaseAdapter {
	private DisplayImageOptions imageOptions = MyApp.buildOptions(R.drawable.ic_loading_waiting_600);
	final ZiXunOneFragment fragment;
	private List<ZiXunInfo> items;
	public ZiXunListAdapter(ZiXunOneFragment fragment,List<ZiXunInfo> items) {
		super();
		this.fragment = fragment;
		this.items = items;
		return;
	}

	public final int getCount() {

		return this.items.size();
	}

	public final Object getItem(int position) {

		return this.items.get(position);
	}

	public final long getItemId(int position) {

		// Positions double as ids, so ids do not stay with an item when the data changes.
		return position;
	}

	/**
	 * Recycles convertView: only when it is null is a row inflated and its views cached in a
	 * ListItemHolder stored as the tag; otherwise the tag supplies the cached views. Every field
	 * is set again either way, so nothing from the row's earlier item remains.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		ZiXunInfo info = this.items.get(position);
		ListItemHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.zixun_list_item_layout, null);
			holder = new ListItemHolder(this);
			holder.logoView = ((ImageView) convertView
					.findViewById(R.id.zixun_list_item_logo));
			holder.titleView = ((TextView) convertView
					.findViewById(R.id.zixun_list_item_title));
			holder.timeView = ((TextView) convertView
					.findViewById(R.id.zixun_list_item_time));
			holder.commentView = ((TextView) convertView
					.findViewById(R.id.zixun_list_item_comment));
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView
					.getTag();
		}
		// Concatenating with "" turns a null field into the text "null".
		holder.titleView.setText("" + info.title);
		holder.timeView.setText("" + info.coltime);
		holder.commentView.setText(info.commentNum + "条评论");
		MyApp.displayImage(info.logo, holder.logoView,imageOptions);
		return convertView;
	}
}
