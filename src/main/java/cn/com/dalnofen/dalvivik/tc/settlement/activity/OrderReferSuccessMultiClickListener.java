package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import android.view.View;

import cn.com.dalnofen.dalvivik.tc.RouteNavigator;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Back listener for OrderReferSuccessMultiActivity. The click goes to VdsAgent first, then the main
 * menu is opened and the screen closed.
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
        RouteNavigator.openMainMenu(activity);
        activity.finish();
    }
}
