package com.zaltatia.qizhuang.ui;

/**
 * Color resource IDs use type byte 0x05. They are looked up at runtime through Resources, not used
 * as ARGB values.
 */
public final class R$color {
        public static final int bg=0x7f050000;
        public static final int line=0x7f050001;
        public static final int normal_gray_pressed_white=0x7f050002;
    }
