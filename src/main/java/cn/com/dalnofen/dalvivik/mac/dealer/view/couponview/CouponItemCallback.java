package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.view.View;

/**
 * Reports a click on a coupon item together with the id of the view that was clicked.
 */
public interface CouponItemCallback {
    void onCouponItemClick(View v, int viewId);
}
