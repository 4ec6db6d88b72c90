/*
 * Removes one chosen picture on OrderReviewActivity. The clicked view's tag is the entry removed
 * from pictures, its parent row leaves pictureLayout, and the count label is rewritten with the
 * new size.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.view.View;

final class RemoveImageClickListener implements android.view.View.OnClickListener {
	final OrderReviewActivity activity;

    RemoveImageClickListener(OrderReviewActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
       activity.pictures.remove(view.getTag());
        
        activity.pictureLayout.removeView((View)view.getParent());
        activity.pictureCountText.setText("\u5DF2\u9009" + activity.pictures.size() + "\u5F20\uFF0C\u5171\u53EF\u90094\u5F20");
    }
}
