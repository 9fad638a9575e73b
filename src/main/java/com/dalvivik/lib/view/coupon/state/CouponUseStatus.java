package com.dalvivik.lib.view.coupon.state;

/**优惠券使用状态**/
public enum CouponUseStatus {
    /**未使用**/
    usedNot,
    /**已使用**/
    usedOver,
    /**已过期**/
    dateOver
}
