/*
 * Pager adapter for the photo viewer. Each page is a zoomable PhotoView filled from the activity's
 * photoUrls list, whose size is the page count. Pages are removed from the container when the
 * pager discards them.
 */
package com.zaltatia.qizhuang.ui.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatia.qizhuang.R;
import com.zaltatia.qizhuang.ui.MyApp;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import uk.co.senab.photoview.PhotoView;

//照片滚动显示
final class PhotoPagerAdapter extends PagerAdapter {

	final PhotoActivity activity;

	private DisplayImageOptions options;

	PhotoPagerAdapter(PhotoActivity activity) {
		this.activity = activity;
		// Display options are built once with the bg drawable and reused for every page.
		options = MyApp.buildOptions(R.drawable.bg);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		final PhotoView photoView = new PhotoView(container.getContext());
		// The placeholder is set before the load starts so the page is not blank while the image
		// arrives.
		photoView.setImageResource(R.drawable.bg);
		photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		// position indexes photoUrls directly, so the list must not shrink without notifying the
		// pager.
		MyApp.displayImage(activity.photoUrls.get(position), photoView,
				options);
		return photoView;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}

	@Override
	public final int getCount() {
		return activity.photoUrls.size();
	}
}
