package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

/**
 * Three claim states of a coupon. Their ordinals run from 0 to 2 in declaration order.
 */
enum CouponStatus {//红包状态
    getNow,//0:立即领取
    getOver,
    grabOver
}
