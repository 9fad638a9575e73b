package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

/**
 * Usage states of a coupon. Ordinals follow declaration order, with usedNot as 0.
 */
public enum CouponUsage {
    usedNot,    //未使用
    usedOver,   //使用完毕
    dateOver    //过期
}
