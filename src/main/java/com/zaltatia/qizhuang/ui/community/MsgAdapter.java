package com.zaltatia.qizhuang.ui.community;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Backs the message list with the activity's items list.
 */
final class MsgAdapter extends BaseAdapter {
	final MsgActivity activity;
	private DisplayImageOptions imageOptions = MyApp
			.buildOptions(R.drawable.ic_avatar);

	MsgAdapter(MsgActivity activity) {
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
					.inflate(R.layout.item_msg_xlv, null);
			// The holder caches no views yet; it only marks the row as already inflated.
			MsgViewHolder holderVat = new MsgViewHolder(this);
			paramView.setTag(holderVat);
		} else {
			paramView.getTag();
		}
		return paramView;
	}
}
