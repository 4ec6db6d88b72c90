/*
 * Pairs the left and right item holders for one two-record row; both start empty and the adapter
 * fills them when the row is inflated.
 */
package com.zaltatia.qizhuang.ui.personal;

final class RecordHolder {

    final PresentRecordActivity activity;
    ItemHolder left;
    ItemHolder right;

    RecordHolder(PresentRecordActivity activity) {
        this.activity = activity;
        left = new ItemHolder(activity);
        right = new ItemHolder(activity);
    }
}
