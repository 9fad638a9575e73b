/*
 * Forwards a view click to onCompanyInfoClicked on the DlFinanceActivity given at construction,
 * passing the clicked view through after first handing the same click to VdsAgent.onClick.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DlFinanceCompanyInfoClickListener implements View.OnClickListener {
    private final DlFinanceActivity activity;

    DlFinanceCompanyInfoClickListener(DlFinanceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onCompanyInfoClicked(view);
    }
}
