/*
 * Binds each entry of the income activity's list to a recycled row that shows the payer's
 * nickname, the time, a signed commission amount, a remark and an avatar loaded through the app's
 * image loader. Each row keeps its child views in a holder stored as its tag, so findViewById runs
 * only when a row is first inflated.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.common.MyIncomeInfo;
import com.zaltatia.qizhuang.ui.MyApp;
import com.zaltatia.qizhuang.util.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

final class IncomeAdapter extends BaseAdapter {

	final MyIncomeActivity activity;
	/**
	 * Built once with the default head drawable and reused for every avatar.
	 */
	private DisplayImageOptions imageOptions;

	IncomeAdapter(MyIncomeActivity activity) {
		this.activity = activity;
		imageOptions = MyApp.buildOptions(R.drawable.user_head_put);
	}

	public final int getCount() {
		return activity.incomeList.size();
	}

	public final Object getItem(int position) {
		return activity.incomeList.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		MyIncomeInfo info = (MyIncomeInfo) activity.incomeList.get(position);
		IncomeViewHolder holder = null;

		// A null convertView means there is no row to recycle, so one is inflated and its views
		// are cached in a new holder. Otherwise the tag already carries that holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.home_guan_list_item, null);
			holder = new IncomeViewHolder(this);
			holder.avatar = (ImageView) convertView
					.findViewById(R.id.user_avatar);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.user_nickname);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.income_time);
			holder.amountView = (TextView) convertView
					.findViewById(R.id.income_amount);
			holder.remarkView = (TextView) convertView
					.findViewById(R.id.income_remark);
			convertView.setTag(holder);
		} else {
			holder = (IncomeViewHolder) convertView.getTag();
		}

		// The literal text "null" is treated like an empty name, so both cases show the fixed
		// placeholder label.
		if (info.fromUserNickName.length() > 0
				&& !info.fromUserNickName.equals("null")) {
			holder.nicknameView.setText("" + info.fromUserNickName);
		} else {
			holder.nicknameView.setText("无昵称");
		}
		holder.timeView.setText(info.coltime + "");// time
		// Status -1 puts a leading minus on the amount and uses its own default remark. For
		// example, tcMoney 5 shows as -￥5. Any other status shows the amount unsigned.
		if (info.status == -1) {
			holder.amountView.setText("-￥" + info.tcMoney);
			holder.remarkView.setText("用户退货扣除提成");
		} else {
			holder.amountView.setText("￥" + info.tcMoney);
			holder.remarkView.setText("购买商品获得提成");
		}
		// A real desc overrides the default remark chosen above. Null, or the text "null", keeps
		// the default.
		if (info.desc != null && !info.desc.equals("null")) {
			holder.remarkView.setText(info.desc);
		}

		Logger.log("desc:" + info.desc);

		MyApp.displayImage(info.fromUserPicture, holder.avatar, imageOptions);

		return convertView;
	}

}
