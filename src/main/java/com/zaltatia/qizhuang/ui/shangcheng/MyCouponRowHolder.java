package com.zaltatia.qizhuang.ui.shangcheng;

/**
 * Holds the two cells of one grid row for reuse.
 */
final class MyCouponRowHolder {
    MyCouponCellHolder left;
    MyCouponCellHolder right;
    final MyCouponGridAdapter adapter;

    private MyCouponRowHolder(MyCouponGridAdapter myCouponGridAdapter) {
        this.adapter = myCouponGridAdapter;
        this.left = new MyCouponCellHolder(myCouponGridAdapter, (byte) 0);
        this.right = new MyCouponCellHolder(myCouponGridAdapter, (byte) 0);
    }

    /**
     * The byte argument only distinguishes this constructor from the private one.
     */
    MyCouponRowHolder(MyCouponGridAdapter x0, byte b) {
        this(x0);
    }
}
