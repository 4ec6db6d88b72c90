package com.zaltatia.qizhuang.ui.personal;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one income row's child views, so the adapter can rebind a recycled row without searching
 * its layout again.
 */
final class IncomeViewHolder {

	public ImageView avatar;
	public TextView nicknameView;
	public TextView timeView;
	public TextView amountView;
	public TextView remarkView;

	final IncomeAdapter adapter;

	IncomeViewHolder(IncomeAdapter adapter) {
		this.adapter = adapter;
	}

}
