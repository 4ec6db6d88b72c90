package com.zaltatia.qizhuang.ui.shangcheng;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.PointsInfo;

/**
 * Adapter that shows activity.records as one row per points record. It reads the list live, so
 * changes appear after notifyDataSetChanged.
 */
final class PointsInfoAdapter extends BaseAdapter
{
	final PointsInfoActivity activity;

	PointsInfoAdapter(PointsInfoActivity param)
	{
		this.activity = param;
	}

	@Override
	public final int getCount() {
		return this.activity.records.size();
	}

	@Override
	public final Object getItem(int paramInt) {
		return this.activity.records.get(paramInt);
	}

	@Override
	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// The cast assumes records holds only PointsInfo objects.
		PointsInfo localPointsInfo = (PointsInfo)this.activity.records.get(paramInt);
		Object localObject;
		// Inflate and look up the child views only for a new row. A recycled row reuses the holder
		// kept in its tag.
		if (paramView == null) {
			paramView = LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout.item_points_xlv, null);
			localObject = new PointsInfoViewHolder(this);
			((PointsInfoViewHolder)localObject).reason = ((TextView)paramView.findViewById(R.id.tv_itemPointsXlv_descript));
			((PointsInfoViewHolder)localObject).score = ((TextView)paramView.findViewById(R.id.tv_itemPointsXlv_points));
			((PointsInfoViewHolder)localObject).time = ((TextView)paramView.findViewById(R.id.tv_itemPointsXlv_time));
			paramView.setTag(localObject);
		}

		// The holder is read from the tag on both paths, so every row view must have gone through
		// setTag above.
		localObject = (PointsInfoViewHolder)paramView.getTag();

		((PointsInfoViewHolder)localObject).time.setText(localPointsInfo.coltime + "");
		// Type 1 counts as credited points and shows "+". Any other type shows as a deduction,
		// e.g. score 10 becomes "-10".
		if (localPointsInfo.type == 1)
			((PointsInfoViewHolder)localObject).score.setText("+" + localPointsInfo.score);
		else {
			((PointsInfoViewHolder)localObject).score.setText("-" + localPointsInfo.score);
		}
		// The from code picks the reason text. Codes 1 to 7 have their own text and any other
		// value falls back to the generic one.
		if (localPointsInfo.from == 1) {
			((PointsInfoViewHolder)localObject).reason.setText("注册获得积分");
		} else if (localPointsInfo.from == 2) {
			((PointsInfoViewHolder)localObject).reason.setText("签到获得积分");
		} else if (localPointsInfo.from == 3) {
			((PointsInfoViewHolder)localObject).reason.setText("分享获得积分");
		} else if (localPointsInfo.from == 4) {
			((PointsInfoViewHolder)localObject).reason.setText("评论获得积分");
		} else if (localPointsInfo.from == 5) {
			// Source 5 is the only one whose text also depends on type, since it can either add or
			// deduct points.
			if (localPointsInfo.type == 1)
				((PointsInfoViewHolder)localObject).reason.setText("购买商品获得积分");
			else
				((PointsInfoViewHolder)localObject).reason.setText("购买商品扣除积分");
		}
		else if (localPointsInfo.from == 6)
			((PointsInfoViewHolder)localObject).reason.setText("线下门店获得积分");
		else if (localPointsInfo.from == 7) {
			((PointsInfoViewHolder)localObject).reason.setText("推荐注册获得积分");
		} else {
			((PointsInfoViewHolder)localObject).reason.setText("其他");
		}

		return paramView;
	}
}
