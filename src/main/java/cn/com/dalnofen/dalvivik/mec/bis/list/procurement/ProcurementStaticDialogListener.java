package cn.com.dalnofen.dalvivik.mec.bis.list.procurement;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Holds no state, so one shared instance serves every dialog. The private constructor keeps it the
 * only instance. Clicks go to ProcurementFragment.onDialogButtonClick.
 */
final class ProcurementStaticDialogListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener instance = new ProcurementStaticDialogListener();

    private ProcurementStaticDialogListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        ProcurementFragment.onDialogButtonClick(dialog, which);
    }

}
