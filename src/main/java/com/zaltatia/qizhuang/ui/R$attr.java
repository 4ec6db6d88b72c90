package com.zaltatia.qizhuang.ui;

/**
 * Attribute IDs use type byte 0x01. Their order here matches the order of the TiShiView styleable
 * array.
 */
public final class R$attr {
        /**
         * The styleable index TiShiView_num is 0 because num is the first element of that array.
         */
        public static final int num=0x7f010000;
        public static final int jianju=0x7f010001;
        public static final int radius=0x7f010002;
        public static final int selectColor=0x7f010003;
        public static final int unSelectColor=0x7f010004;
        /**
         * direction is the sixth attribute, so TiShiView_direction is 5.
         */
        public static final int direction=0x7f010005;
    }
