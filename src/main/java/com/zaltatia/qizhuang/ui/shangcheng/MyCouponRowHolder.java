/*
 * Bundles the left and right MyCouponCellHolder of one grid row; it is stored as the row view's
 * tag, so a reused row is rebound without new view lookups.
 */
package com.zaltatia.qizhuang.ui.shangcheng;

final class MyCouponRowHolder {
    MyCouponCellHolder left;
    MyCouponCellHolder right;
    final MyCouponGridAdapter adapter;

    MyCouponRowHolder(MyCouponGridAdapter myCouponGridAdapter) {
        this.adapter = myCouponGridAdapter;
        this.left = new MyCouponCellHolder(myCouponGridAdapter);
        this.right = new MyCouponCellHolder(myCouponGridAdapter);
    }
}
