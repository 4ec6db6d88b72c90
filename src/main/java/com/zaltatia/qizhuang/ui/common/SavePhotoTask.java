/*
 * Runnable that loads the photo shown on the pager's current page as a bitmap, saves it through
 * PhotoActivity.saveBitmap and then shows a success toast.
 */
package com.zaltatia.qizhuang.ui.common;

import android.graphics.Bitmap;

import com.zaltatia.qizhuang.util.ToastUtil;
import com.zaltatia.qizhuang.ui.MyApp;

//保存相册中的图片
final class SavePhotoTask implements Runnable {

	final PhotoActivity activity;

	SavePhotoTask(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// The pager's current item selects which URL in photoUrls is loaded.
		Bitmap photo = MyApp.loadBitmap(activity.photoUrls.get(activity.pager
				.getCurrentItem()));
		PhotoActivity.saveBitmap(photo);
		ToastUtil.show("保存成功");
	}
}
