/*
 * Click handler that reports the click to the GrowingIO VdsAgent, then passes the clicked view to
 * OrderFunctionView.showOrderActions.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderFunctionClickListener implements View.OnClickListener {

    private final OrderFunctionView orderFunctionView;

    OrderFunctionClickListener(OrderFunctionView orderFunctionView) {
        this.orderFunctionView = orderFunctionView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        orderFunctionView.showOrderActions(v);
    }
}
