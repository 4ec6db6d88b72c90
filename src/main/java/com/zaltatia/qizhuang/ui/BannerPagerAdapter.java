/*
 * Pages the splash screen's banner pager with one full-size ImageView per entry of
 * FirstActivity.images, whose integer is the drawable shown while loading or on failure. Each view
 * it creates is kept in a map by position, so destroyItem can detach exactly that view.
 */
package com.zaltatia.qizhuang.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatia.qizhuang.util.DisplayUtil;
import com.zaltatia.qizhuang.util.Logger;

import java.util.HashMap;
import java.util.Map;

final class BannerPagerAdapter extends PagerAdapter {
	final FirstActivity activity;
	private Map views;

	public BannerPagerAdapter(FirstActivity activity) {
		this.views = new HashMap();

		this.activity = activity;
	}

	public int getCount() {
		return activity.images.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of keeping
	 * old views.
	 */
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public Object instantiateItem(View view, int position) {
		Logger.log("arg1:" + position);
		ImageView image = new ImageView(view.getContext());
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Replaces any earlier view stored for this position, so the map holds only the view now
		// attached.
		if (views.containsKey(position)) {
			views.remove(Integer.valueOf(position));
			views.put(Integer.valueOf(position), image);
		} else {
			views.put(Integer.valueOf(position), image);
		}
		// Every page loads the address stored under pic1; only the placeholder differs from page
		// to page.
		String url = DisplayUtil
				.getPrefs(activity).getString(
						"pic1", "");
		MyApp.displayImageWithPlaceholder(url, image, ((Integer)
				activity.images.get(position)).intValue());
		((ViewPager) view).addView(image);
		return image;
	}

	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) views.get(Integer.valueOf(position)));
		views.remove(Integer.valueOf(position));
	}
}
