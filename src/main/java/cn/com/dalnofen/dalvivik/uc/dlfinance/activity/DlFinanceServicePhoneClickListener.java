/*
 * View click listener for the ServicePhoneCallback held in its activity field, which is fixed at
 * construction: each click goes to VdsAgent.onClick, then to that callback's showCallDialog with
 * the clicked view.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DlFinanceServicePhoneClickListener implements View.OnClickListener {
    private final DlFinanceActivity.RetryCallback.ServicePhoneCallback activity;

    DlFinanceServicePhoneClickListener(DlFinanceActivity.RetryCallback.ServicePhoneCallback activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.showCallDialog(view);
    }
}
