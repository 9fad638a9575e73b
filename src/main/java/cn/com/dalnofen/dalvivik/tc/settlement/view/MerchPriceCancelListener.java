/*
 * Click listener for the price detail dialog's close icon: it hands the click to VdsAgent, then
 * calls the dialog's onCancelClick, which dismisses the dialog.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MerchPriceCancelListener implements View.OnClickListener {
    private final MerchPriceDetailDialog dialog;

    MerchPriceCancelListener(MerchPriceDetailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dialog.onCancelClick(view);
    }
}
