/*
 * Click listener that opens the photo viewer over the product info activity, using an image list
 * and start index captured at construction.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.View;

import com.zaltatia.qizhuang.util.DialogUtil;

import java.util.ArrayList;

//显示图片
final class ShangPinImageClickListener implements View.OnClickListener {

	final ShangPinInfoActivity activity;

	/**
	 * The list is passed unchanged to the viewer; this class never reads its contents.
	 */
	private final ArrayList images;

	/**
	 * Handed to the viewer together with the list on every click.
	 */
	private final int position;

	ShangPinImageClickListener(ShangPinInfoActivity activity,
			ArrayList images, int position) {
		this.activity = activity;
		this.images = images;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		DialogUtil.openPhotoViewer(activity, images, position);
	}
}
