/*
 * Click listener that opens the photo viewer over OrderReviewActivity. It shows the given list of
 * image URLs, starting at the position captured when the listener was built, and keeps the list by
 * reference.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.view.View;

import com.zaltatia.qizhuang.util.DialogUtil;

import java.util.ArrayList;

final class ImagePreviewClickListener implements android.view.View.OnClickListener {
	
	private final int position;
	private final ArrayList imageUrls;
	final OrderReviewActivity activity;
	
    ImagePreviewClickListener(OrderReviewActivity activity,ArrayList imageUrls, int position) {
        super();
        this.activity = activity;
		this.imageUrls = imageUrls;
        this.position = position;
    }

    public final void onClick(View view)
    {
        DialogUtil.openPhotoViewer(activity, imageUrls, position);
    }
}
