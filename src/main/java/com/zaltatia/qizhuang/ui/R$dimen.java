package com.zaltatia.qizhuang.ui;

/**
 * Dimension IDs use type byte 0x06. The int is a handle, and the pixel size comes from Resources
 * at runtime.
 */
public final class R$dimen {
        /**
         * top_bar_height is a resource ID, not a height. Passing it directly as a size would treat
         * 0x7f060000 as pixels.
         */
        public static final int top_bar_height=0x7f060000;
    }
