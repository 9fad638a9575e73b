/*
 * Reports each click to VdsAgent, then calls the popup's bindKeyListener, which forwards the
 * coupon view to the listener set through MoreCouponPopup.setClickListener.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MoreCouponClick implements View.OnClickListener {

    private final MoreCouponPopup popup;

    MoreCouponClick(MoreCouponPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.bindKeyListener(v);
    }
}
