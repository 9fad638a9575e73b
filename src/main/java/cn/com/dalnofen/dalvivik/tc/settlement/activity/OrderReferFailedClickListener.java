package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener for OrderReferFailedActivity. The click is passed to VdsAgent first, then handled
 * by onInitViewClicked.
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
        activity.onInitViewClicked(view);
    }
}
