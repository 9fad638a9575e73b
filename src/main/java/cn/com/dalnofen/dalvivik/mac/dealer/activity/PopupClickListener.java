/*
 * Forwards taps on a popup item to the coupon-used screen's popup handler, after passing the click
 * to the GrowingIO VdsAgent.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PopupClickListener implements View.OnClickListener {
    private final DealersCouponUsedActivity owner;

    PopupClickListener(DealersCouponUsedActivity owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The agent sees the click before the owner handles it.
        VdsAgent.onClick(this, view);
        owner.onPopupItemClick(view);
    }
}
