/*
 * Backs a ViewPager for CommunityCircleActivity with a list of fragments supplied by the caller,
 * one page per element, in list order.
 */
package com.zaltatia.qizhuang.ui.community;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltatia.qizhuang.util.Logger;

import java.util.List;

public final class CommunityPagerAdapter extends FragmentPagerAdapter {
	final CommunityCircleActivity activity;
	/**
	 * Kept by reference, so the page count follows the caller's list. Every element must be a
	 * Fragment, or getItem throws ClassCastException.
	 */
	private List fragments;

	public CommunityPagerAdapter(CommunityCircleActivity activity,
			List fragments, FragmentManager fm) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return this.fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for the
		// position yet, so the log line marks the first creation of a page.
		Logger.log("getItem:" + position);
		return ((Fragment) this.fragments.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// The default keeps existing pages where they are on notifyDataSetChanged, so reordering
		// the list does not move pages already created.
		return super.getItemPosition(object);
	}

}
