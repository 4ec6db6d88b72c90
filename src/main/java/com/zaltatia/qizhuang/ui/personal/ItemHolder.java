/*
 * Holds the views of one half of a two-record list row; the adapter fills them in once and reuses
 * them through the row's tag.
 */
package com.zaltatia.qizhuang.ui.personal;

import android.view.View;
import android.widget.TextView;

final class ItemHolder {

    final PresentRecordActivity activity;
    public View layout;
    public TextView cashText;
    public TextView statusText;

    ItemHolder(PresentRecordActivity activity) {
        this.activity = activity;
    }
}
