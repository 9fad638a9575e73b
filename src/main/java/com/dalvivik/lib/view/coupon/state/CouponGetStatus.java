package com.dalvivik.lib.view.coupon.state;

/**
 * Coupon claim state: claimable now, already claimed, or gone before claiming.
 */
public enum CouponGetStatus {
    /**当前可领**/
    getNow,
    /**已领取**/
    getOver,
    /**手慢未领取**/
    grabOver
}
