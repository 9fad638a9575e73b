package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless, so one shared instance serves every dialog. Reports the click, then calls
 * OrderDetailDownHolder.dismissResultDialog with the dialog and button.
 */
final class ResultDialogListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener listener = new ResultDialogListener();

    private ResultDialogListener() {}

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        OrderDetailDownHolder.dismissResultDialog(dialog, which);
    }
}
