package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports the click to GrowingIO, then passes the dialog and the chosen button to
 * ProcurementFragment.showCategoryDialog.
 */
final class ProcurementDialogListener implements DialogInterface.OnClickListener {
    private final ProcurementFragment owner;

    ProcurementDialogListener(ProcurementFragment owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        this.owner.showCategoryDialog(dialog, which);
    }
}
