package com.zaltatia.qizhuang.ui;

/**
 * Style IDs use type byte 0x08. As with strings, values are not alphabetical: ll_background is
 * 0x03 and AppTheme is 0x01.
 */
public final class R$style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int Theme_AppStartLoad=0x7f080002;
        /**
         * iv_back and iv_share are styles here, separate from the R$id view IDs with the same
         * names.
         */
        public static final int iv_back=0x7f080005;
        public static final int iv_share=0x7f080006;
        public static final int ll_background=0x7f080003;
        public static final int rl_top=0x7f080004;
        public static final int tv_OrderInfo_item=0x7f08000d;
        public static final int tv_main_item=0x7f080009;
        public static final int tv_myOrder_=0x7f08000c;
        public static final int tv_ok=0x7f080008;
        public static final int tv_personal_item=0x7f08000e;
        public static final int tv_shangpininfoone=0x7f08000b;
        public static final int tv_title=0x7f080007;
        public static final int tv_zixun_item=0x7f08000a;
        public static final int view_line=0x7f080011;
        public static final int vp_=0x7f080010;
        public static final int xlv_=0x7f08000f;
    }
