/*
 * Click listener for the benefit dialog's toolbar button: it passes the click to VdsAgent first,
 * then calls the dialog's onCancelClick, which dismisses it.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DialogCancelListener implements View.OnClickListener {
    private final DealerBenefitDialog dialog;

    DialogCancelListener(DealerBenefitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        dialog.onCancelClick(view);
    }
}
