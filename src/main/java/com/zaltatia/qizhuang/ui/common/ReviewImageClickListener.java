/*
 * Opens the photo viewer on one review section's picture list, at the tapped picture's index. The
 * list is the one the adapter fills during that section's loop, so every picture's listener sees
 * the same, fully built list.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.View;

import com.zaltatia.qizhuang.util.DialogUtil;

import java.util.ArrayList;

final class ReviewImageClickListener implements android.view.View.OnClickListener {
    final ReviewListAdapter adapter;
    private final ArrayList imageUrls;
    private final int position;

    ReviewImageClickListener(ReviewListAdapter adapter, ArrayList imageUrls, int position) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
        this.position = position;
    }

    public final void onClick(View view) {
        DialogUtil.openPhotoViewer(adapter.activity, imageUrls, position);
    }
}
