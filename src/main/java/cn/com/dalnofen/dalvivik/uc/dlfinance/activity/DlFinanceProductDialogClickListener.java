/*
 * Dialog button listener that hands the dialog and the which index first to VdsAgent.onClick and
 * then to onProductSelected on the DlFinanceActivity it was built with, leaving the meaning of the
 * index to that method.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DlFinanceProductDialogClickListener implements DialogInterface.OnClickListener {
    private final DlFinanceActivity activity;

    DlFinanceProductDialogClickListener(DlFinanceActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onProductSelected(dialog, which);
    }
}
