/*
 * Contract for a coupon list view that can start a fetch and also receives coupon selection
 * callbacks.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.callback;

public interface CouponListView extends CouponSelectListener {
    void fetchCouponList();
}
