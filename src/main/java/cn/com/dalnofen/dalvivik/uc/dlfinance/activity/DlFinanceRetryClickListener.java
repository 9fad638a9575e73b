/*
 * Bridges a retry tap to the activity through the RetryCallback interface, so the listener holds
 * only that callback and none of the activity's other members.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports the click through VdsAgent, then calls onRetryClicked on the held RetryCallback.
 */
final class DlFinanceRetryClickListener implements View.OnClickListener {
    private final DlFinanceActivity.RetryCallback activity;

    DlFinanceRetryClickListener(DlFinanceActivity.RetryCallback activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Reporting comes first, so the click is recorded before onRetryClicked runs.
        VdsAgent.onClick(this, view);
        activity.onRetryClicked(view);
    }
}
