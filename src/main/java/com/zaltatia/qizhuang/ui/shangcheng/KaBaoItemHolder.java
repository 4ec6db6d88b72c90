/*
 * Caches the four text views of one card row, so KaBaoListAdapter looks them up once per inflated
 * row and reads them back from the view's tag.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

import android.widget.TextView;

final class KaBaoItemHolder {
    public TextView titleText;
    public TextView buyTimeText;
    public TextView codeText;
    public TextView statusText;
    final KaBaoListAdapter adapter;

    KaBaoItemHolder(KaBaoListAdapter kaBaoListAdapter) {
        this.adapter = kaBaoListAdapter;
    }
}
