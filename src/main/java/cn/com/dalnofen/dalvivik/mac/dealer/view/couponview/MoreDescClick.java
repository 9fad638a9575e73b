/*
 * Reports each click to VdsAgent, then calls the popup's onDescClick, which forwards the
 * description view to the listener set through MoreCouponPopup.setClickListener.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MoreDescClick implements View.OnClickListener {

    private final MoreCouponPopup popup;

    MoreDescClick(MoreCouponPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.onDescClick(v);
    }
}
