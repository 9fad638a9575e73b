/*
 * Forwards taps on the loading view to the owning coupon-obtain screen's retry handler, after
 * passing the click to the GrowingIO VdsAgent.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class LoadingViewClickListener implements View.OnClickListener {
    private final DealersCouponObtainActivity owner;

    LoadingViewClickListener(DealersCouponObtainActivity owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The agent sees the click before the retry logic runs.
        VdsAgent.onClick(this, view);
        owner.onRetryClick(view);
    }
}
