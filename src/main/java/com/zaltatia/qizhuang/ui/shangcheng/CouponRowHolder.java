package com.zaltatia.qizhuang.ui.shangcheng;

/**
 * Holds the two cells of one grid row so recycled rows skip findViewById.
 */
final class CouponRowHolder {
    CouponCellHolder left;
    CouponCellHolder right;
    final CouponGridAdapter adapter;

    private CouponRowHolder(CouponGridAdapter couponGridAdapter) {
        this.adapter = couponGridAdapter;
        this.left = new CouponCellHolder(couponGridAdapter, (byte) 0);
        this.right = new CouponCellHolder(couponGridAdapter, (byte) 0);
    }

    /**
     * The byte argument only distinguishes this constructor from the private one.
     */
    CouponRowHolder(CouponGridAdapter x0, byte b) {
        this(x0);
    }
}
