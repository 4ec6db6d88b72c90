/*
 * Holds one AdWebActivity reference, set once when the holder is constructed.
 */
package com.zaltatia.qizhuang.ui.common;

final class AdWebActivityHolder {
    final AdWebActivity activity;

    AdWebActivityHolder(AdWebActivity activity) {
       this.activity = activity;
    }
}
