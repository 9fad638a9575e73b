/*
 * Reports the error view's retry click to VdsAgent, then calls SettlementActivity.onRetryClicked,
 * which shows the loading view and requests the settlement info again.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SettlementRetryClickListener implements View.OnClickListener {

    private final SettlementActivity activity;

    SettlementRetryClickListener(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onRetryClicked(view);
    }
}
