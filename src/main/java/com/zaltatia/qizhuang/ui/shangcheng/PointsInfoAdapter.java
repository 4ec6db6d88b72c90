/*
 * Shows the activity's points records as list rows, one per entry in activity.records, and reads
 * that list at call time instead of keeping its own. getView inflates a row only when no recycled
 * view is passed in. It stores the row's three text views in a PointsInfoViewHolder set as the
 * view tag, then fills in the time, the signed score and a source label from the record.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.PointsInfo;

final class PointsInfoAdapter extends BaseAdapter
{
	final PointsInfoActivity activity;

	PointsInfoAdapter(PointsInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return this.activity.records.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.activity.records.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		PointsInfo record = (PointsInfo)this.activity.records.get(position);
		PointsInfoViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_points_xlv, null);
			holder = new PointsInfoViewHolder(this);
			holder.reason = ((TextView)convertView.findViewById(R.id.tv_itemPointsXlv_descript));
			holder.score = ((TextView)convertView.findViewById(R.id.tv_itemPointsXlv_points));
			holder.time = ((TextView)convertView.findViewById(R.id.tv_itemPointsXlv_time));
			convertView.setTag(holder);
		}

		// Read back from the tag for both new and recycled rows, so a recycled row reuses the
		// lookups made when it was first inflated.
		holder = (PointsInfoViewHolder)convertView.getTag();

		holder.time.setText(record.coltime + "");
		// Type 1 counts as a gain and shows a plus; every other type shows a minus before the
		// stored score.
		if (record.type == 1)
			holder.score.setText("+" + record.score);
		else {
			holder.score.setText("-" + record.score);
		}
		// Source codes 1 to 7 each map to a fixed label, code 5 splitting on type into a purchase
		// gain or deduction; any other code gets a generic label.
		if (record.from == 1) {
			holder.reason.setText("注册获得积分");
		} else if (record.from == 2) {
			holder.reason.setText("签到获得积分");
		} else if (record.from == 3) {
			holder.reason.setText("分享获得积分");
		} else if (record.from == 4) {
			holder.reason.setText("评论获得积分");
		} else if (record.from == 5) {
			if (record.type == 1)
				holder.reason.setText("购买商品获得积分");
			else
				holder.reason.setText("购买商品扣除积分");
		}
		else if (record.from == 6)
			holder.reason.setText("线下门店获得积分");
		else if (record.from == 7) {
			holder.reason.setText("推荐注册获得积分");
		} else {
			holder.reason.setText("其他");
		}

		return convertView;
	}
}
