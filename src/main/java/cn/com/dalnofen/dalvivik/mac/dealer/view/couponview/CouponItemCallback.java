package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.view.View;

/**
 * Reports a click on a coupon item together with its list position.
 */
public interface CouponItemCallback {
    void onCouponItemClick(View v, int position);
}
