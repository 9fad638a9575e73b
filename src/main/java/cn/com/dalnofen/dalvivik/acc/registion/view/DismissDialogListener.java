/*
 * Stateless dialog button listener shared through the single static instance; each press goes to
 * CompressResultObserver.cancelDialog with the dialog and button id.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final static DialogInterface.OnClickListener instance = new DismissDialogListener();

    /**
     * Private, so callers reuse instance instead of creating copies.
     */
    private DismissDialogListener() {
        //empty constructor
    }

    @Override

    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        CompressResultObserver.cancelDialog(dialog, which);
    }
}
