/*
 * Forwards each click on the coupon row to the owning PriceGatherViewHolder's onCouponClick, after
 * first reporting the click to the GrowingIO VdsAgent analytics hook.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CouponClickListener implements View.OnClickListener {

    private final PriceGatherViewHolder owner;

    CouponClickListener(PriceGatherViewHolder owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        owner.onCouponClick(view);
    }
}
