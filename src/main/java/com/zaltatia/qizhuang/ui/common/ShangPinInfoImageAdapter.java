/*
 * Pager adapter for product pictures. The page count is the size of the activity's picList, and
 * each page is a center-cropped ImageView loaded from the URL at that index. The views are tracked
 * in a map keyed by position, so destroyItem can find and remove the view it created.
 */
package com.zaltatia.qizhuang.ui.common;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.util.Logger;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

//显示图片
final class ShangPinInfoImageAdapter extends PagerAdapter {

	final ShangPinInfoActivity activity;

	/**
	 * Options built with the shangpin_bigpic placeholder and shared by every page.
	 */
	private DisplayImageOptions options;

	// 存储要显示的view
	private Map images;

	public ShangPinInfoImageAdapter(ShangPinInfoActivity activity) {
		this.activity = activity;
		images = new HashMap();
		options = MyApp.buildOptions(R.drawable.shangpin_bigpic);
	}

	// 获取view的数量
	@Override
	public final int getCount() {
		return activity.picList.size();
	}

	// 判断view是否和object相等
	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged discard and rebuild every page instead of
		// keeping stale images.
		return POSITION_NONE;
	}

	//  将一个view添加到容器当中，并将该view返回；viewGroup就是ViewPager，position就是所要添加的view在ViewPager中所处于的位置；
	// 这个方法用来实例化页卡
	@Override
	@SuppressWarnings("unchecked")
	public final Object instantiateItem(View container, int position) {
		Logger.log("arg1:" + position);
		// The modulo wraps the index into the list: with three pictures, position 5 maps to 5 % 3
		// = 2. getCount keeps position below the size, so in normal paging the index is unchanged.
		String url = (String) activity.picList.get(position % activity.picList.size());
		ImageView imageView = new ImageView(container.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// Both branches leave the new view stored under position; a view already stored there is
		// replaced.
		if (images.containsKey(position)) {
			images.remove(position);
			images.put(position, imageView);
		} else {
			images.put(position, imageView);
		}
		MyApp.displayImage(url, imageView, options);// 加载图片
		((ViewPager) container).addView(imageView);// 向容器里添加这个视图
		return imageView;
	}

	//  从一个容器中删除一个view
	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) images.get(position));
		// destroyItem removes the view recorded for position rather than the object argument, then
		// drops that entry so the key can be reused.
		images.remove(position);
	}

}
