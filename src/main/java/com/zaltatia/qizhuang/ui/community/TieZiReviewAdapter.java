/*
 * Feeds TieZiReviewActivity's list with one row per element of the activity's items list, which is
 * read on every call. New rows are inflated from item_tiezireview_xlv. That layout's seven
 * tie_zi_review_item child views are found once and stored in a TieZiReviewViewHolder attached as
 * the row's tag. A view the list passes back for reuse is returned as it is.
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

final class TieZiReviewAdapter extends BaseAdapter {
	final TieZiReviewActivity activity;
	/**
	 * Built by MyApp.buildOptions from the ic_avatar drawable, once per adapter instance.
	 */
	private DisplayImageOptions imageOptions = MyApp
			.buildOptions(R.drawable.ic_avatar);

	TieZiReviewAdapter(TieZiReviewActivity activity) {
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
		// Row ids are plain positions and change when elements ahead of a row are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.activity.items.get(position);
		if (convertView == null) {
			// A null root means the row root's layout attributes are not applied; the list uses
			// its defaults when it adds the row.
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_tiezireview_xlv, null);
			TieZiReviewViewHolder holder = new TieZiReviewViewHolder(this);
			holder.avatar = ((ImageView) convertView
					.findViewById(R.id.tie_zi_review_item_avatar));
			holder.title = ((TextView) convertView
					.findViewById(R.id.tie_zi_review_item_title));
			holder.subtitle = ((TextView) convertView
					.findViewById(R.id.tie_zi_review_item_subtitle));
			holder.time = ((TextView) convertView
					.findViewById(R.id.tie_zi_review_item_time));
			holder.content = ((TextView) convertView
					.findViewById(R.id.tie_zi_review_item_content));
			holder.count = ((TextView) convertView
					.findViewById(R.id.tie_zi_review_item_count));
			// Status is the seventh view and the one this holder has beyond AllCircleViewHolder's
			// set.
			holder.status = ((TextView) convertView
					.findViewById(R.id.tie_zi_review_item_status));
			convertView.setTag(holder);
		} else {
			convertView.getTag();
		}
		return convertView;
	}
}
