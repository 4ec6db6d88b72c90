package com.zaltatia.qizhuang.ui;

/**
 * Obtaining styled attributes with TiShiView returns values at the positions given by the
 * TiShiView_* indices. The order of this array and those indices must stay in step.
 */
public final class R$styleable {
        public static final int[] TiShiView={
            R$attr.num, R$attr.jianju, R$attr.radius, R$attr.selectColor,
            R$attr.unSelectColor, R$attr.direction
        };
        /**
         * Index 5 is the sixth element of the array, R$attr.direction.
         */
        public static final int TiShiView_direction=5;
        public static final int TiShiView_jianju=1;
        /**
         * Index 0 is R$attr.num, the first element.
         */
        public static final int TiShiView_num=0;
        public static final int TiShiView_radius=2;
        public static final int TiShiView_selectColor=3;
        public static final int TiShiView_unSelectColor=4;
    }
