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

/**
 * Backs the followed list; it reuses the leaderboard row layout and ids.
 */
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
	public Object getItem(int paramInt) {
		return this.activity.items.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	@Override
	public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
		// Reading the item first makes an out-of-range position throw before any view work.
		this.activity.items.get(paramInt);
		if (paramView == null) {
			paramView = LayoutInflater.from(paramViewGroup.getContext())
					.inflate(R.layout.item_personal_xlv, null);
			GuanZhuViewHolder holder = new GuanZhuViewHolder(this);
			holder.avatar = ((ImageView) paramView
					.findViewById(R.id.fuhaobang_item_avatar));
			holder.title = ((TextView) paramView
					.findViewById(R.id.fuhaobang_item_title));
			holder.subtitle = ((TextView) paramView
					.findViewById(R.id.fuhaobang_item_subtitle));
			holder.time = ((TextView) paramView
					.findViewById(R.id.fuhaobang_item_time));
			holder.content = ((TextView) paramView
					.findViewById(R.id.fuhaobang_item_content));
			// The subtitle is hidden only at inflation, so recycled rows keep it hidden.
			holder.subtitle.setVisibility(View.GONE);
			paramView.setTag(holder);
		} else {
			paramView.getTag();
		}
		return paramView;
	}
}
