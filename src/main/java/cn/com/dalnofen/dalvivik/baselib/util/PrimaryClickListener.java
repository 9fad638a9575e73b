/*
 * Handles a click on the confirmation dialog's primary button: it first reports the click to the
 * GrowingIO agent, then passes the dialog to ConfirmDialogUtil.invokePrimary.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PrimaryClickListener implements DialogInterface.OnClickListener {
    private final ConfirmDialogUtil.ConfirmListener listener;

    PrimaryClickListener(ConfirmDialogUtil.ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this,dialog,which);
        ConfirmDialogUtil.invokePrimary(listener, dialog, which);
    }
}
