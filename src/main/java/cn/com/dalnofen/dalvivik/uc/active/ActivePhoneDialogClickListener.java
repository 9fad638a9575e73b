/*
 * Dialog click listener that reports the click to VdsAgent and then forwards the dialog and button
 * unchanged to onActiveSucConfirm on the ActivePhoneActivity it holds.
 */
package cn.com.dalnofen.dalvivik.uc.active;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ActivePhoneDialogClickListener implements DialogInterface.OnClickListener {

    private final ActivePhoneActivity activity;

    ActivePhoneDialogClickListener(ActivePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onActiveSucConfirm(dialog, which);
    }
}
