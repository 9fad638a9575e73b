/*
 * Toolbar back listener for LakalaLoanActivity: each click is passed to VdsAgent.onClick and then
 * to onBackClicked, which steps back in web history or finishes the screen.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class LakalaLoanBackClickListener implements View.OnClickListener {
    private final LakalaLoanActivity activity;

    LakalaLoanBackClickListener(LakalaLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onBackClicked(view);
    }
}
