package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener for OrderReferSuccessMultiActivity. The click goes to VdsAgent first, then to the
 * activity's onInitViewClicked.
 */
final class OrderReferSuccessMultiClickListener implements View.OnClickListener {

    private final OrderReferSuccessMultiActivity activity;

    OrderReferSuccessMultiClickListener(OrderReferSuccessMultiActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onInitViewClicked(view);
    }
}
