/*
 * Holds the seven child views of one item_tiezireview_xlv row so TieZiReviewAdapter finds them
 * only once, plus a back reference to that adapter.
 */
package com.zaltatia.qizhuang.ui.community;

import android.widget.ImageView;
import android.widget.TextView;

final class TieZiReviewViewHolder {
	public ImageView avatar;
	public TextView title;
	public TextView subtitle;
	public TextView time;
	public TextView content;
	public TextView count;
	public TextView status;
	final TieZiReviewAdapter adapter;

	TieZiReviewViewHolder(TieZiReviewAdapter adapter) {
		this.adapter = adapter;
	}

}
