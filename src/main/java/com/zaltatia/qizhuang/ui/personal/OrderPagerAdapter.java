package com.zaltatia.qizhuang.ui.personal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltatia.qizhuang.util.Logger;

import java.util.List;

/**
 * Serves a caller-supplied list of fragments to the order screen's view pager, one page per entry
 * in list order. The list is kept by reference, so its current size sets the page count.
 */
public final class OrderPagerAdapter extends FragmentPagerAdapter {

	private List fragments;
	final MyOrderActivity activity;

	public OrderPagerAdapter(MyOrderActivity activity,
			List fragments, FragmentManager manager) {
		super(manager);
		this.activity = activity;
		this.fragments = fragments;
	}

	public final int getCount() {
		return fragments.size();
	}

	public final Fragment getItem(int position) {
		Logger.log("getItem:" + position);
		// Every entry must be a Fragment, or this cast throws.
		return (Fragment) fragments.get(position);
	}

	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}
}
