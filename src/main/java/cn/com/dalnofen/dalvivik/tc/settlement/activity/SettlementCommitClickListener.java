/*
 * Reports the commit button click to VdsAgent, then calls SettlementActivity.onCommitClicked,
 * which asks the settlement adapter to submit the order, using the activity given at construction.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SettlementCommitClickListener implements View.OnClickListener {

    private final SettlementActivity activity;

    SettlementCommitClickListener(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onCommitClicked(view);
    }
}
