/*
 * Passes each click first to VdsAgent.onClick and then, with the clicked view unchanged, to
 * onInitClicked on the DlFinanceActivity given at construction, so the activity's handler runs
 * after that hook.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DlFinanceInitClickListener implements View.OnClickListener {
    private final DlFinanceActivity activity;

    DlFinanceInitClickListener(DlFinanceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onInitClicked(view);
    }
}
