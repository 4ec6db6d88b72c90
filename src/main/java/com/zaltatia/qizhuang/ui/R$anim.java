package com.zaltatia.qizhuang.ui;

/**
 * Each constant is an animation resource ID. The high byte 0x7f marks an app-package resource, the
 * next byte 0x04 is the anim type, and the low 16 bits are the entry index, so push_left_in is
 * entry 0.
 */
public final class R$anim {
        /**
         * Left and right in/out entries are adjacent, so adding an anim file can shift later
         * entries. Refer to these by name, never by the literal number.
         */
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
        public static final int push_right_in=0x7f040002;
        public static final int push_right_out=0x7f040003;
    }
