/*
 * Pairs the left and right cell holders of one two-column coupon row; each row view keeps one as
 * its tag so CouponGridAdapter can rebind the row without new view lookups.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

final class CouponRowHolder {
    CouponCellHolder left;
    CouponCellHolder right;
    final CouponGridAdapter adapter;

    CouponRowHolder(CouponGridAdapter couponGridAdapter) {
        this.adapter = couponGridAdapter;
        this.left = new CouponCellHolder(couponGridAdapter);
        this.right = new CouponCellHolder(couponGridAdapter);
    }
}
