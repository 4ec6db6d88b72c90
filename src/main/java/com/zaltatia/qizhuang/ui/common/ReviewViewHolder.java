/*
 * Caches the views of one review row so a recycled row skips findViewById. reviewBody is the
 * included layout that holds the contentSection and appendSection blocks.
 */
package com.zaltatia.qizhuang.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ReviewViewHolder {
    public ImageView avatar;
    public TextView nickname;
    public TextView appendLabel;
    public View appendDivider;
    public View reviewBody;
    public View contentSection;
    public View appendSection;
    final ReviewListAdapter adapter;

    ReviewViewHolder(ReviewListAdapter adapter) {
        this.adapter = adapter;
    }
}
