/*
 * Reports the settlement toolbar's back click to VdsAgent first, then calls
 * SettlementActivity.onBackClicked, which closes the screen; it holds only the activity given at
 * construction.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SettlementBackClickListener implements View.OnClickListener {

    private final SettlementActivity activity;

    SettlementBackClickListener(SettlementActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onBackClicked(view);
    }
}
