package com.zaltatia.qizhuang.ui.personal;

import android.widget.ImageView;
import android.widget.TextView;

final class IncomeViewHolder {

	public ImageView avatar;
	public TextView nicknameView;
	public TextView timeView;
	public TextView amountView;
	public TextView remarkView;

	final IncomeAdapter adapter;

	private IncomeViewHolder(IncomeAdapter adapter) {
		this.adapter = adapter;
	}

	IncomeViewHolder(IncomeAdapter adapter, byte flag) {
		this(adapter);
	}

}
