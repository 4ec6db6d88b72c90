/*
 * Sends the review when the keyboard's Done action fires in the comment box, so Done acts like the
 * send button.
 */
package com.zaltatia.qizhuang.ui.zixun;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ReviewEditorActionListener implements TextView.OnEditorActionListener {
    final ZiXunInfoActivity activity;

    ReviewEditorActionListener(ZiXunInfoActivity activity){
        this.activity = activity;
    }

    @Override public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event){
        if (actionId == EditorInfo.IME_ACTION_DONE){
            activity.sendReview();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
