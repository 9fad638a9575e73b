package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports each click to VdsAgent first, then forwards it to onSvRightClick
 * on the same coupon.
 */
final class CouponBindSecondClick implements View.OnClickListener {

    private final BaseDalvivikCouponView coupon;

    CouponBindSecondClick(BaseDalvivikCouponView coupon) {
        this.coupon = coupon;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        coupon.onSvRightClick(v);
    }
}
