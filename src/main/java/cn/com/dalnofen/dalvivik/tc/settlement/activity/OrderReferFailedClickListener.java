package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener for OrderReferFailedActivity's toolbar action. The click is passed to VdsAgent
 * first, then the screen is closed.
 */
final class OrderReferFailedClickListener implements View.OnClickListener {

    private final OrderReferFailedActivity activity;

    OrderReferFailedClickListener(OrderReferFailedActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.finish();
    }
}
