package cn.com.dalnofen.dalvivik.acc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Holds the ResetPswActivity. Each click goes to VdsAgent, then to its onResetConfirm with the
 * same dialog and button.
 */
final class ResetPswDialogClickListener implements DialogInterface.OnClickListener {

    private final ResetPswActivity activity;
    ResetPswDialogClickListener(ResetPswActivity activity) {
        this.activity=activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onResetConfirm(dialog, which);
    }
}
