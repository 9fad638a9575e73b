/*
 * The positive-button handler of the contact-service dialog, bound to one
 * TerminalProgressActivity. Each click is reported to VdsAgent, then onCallHelpConfirm dismisses
 * the dialog and asks for the CALL_PHONE permission.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CallHelpConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    private final TerminalProgressActivity activity;
    CallHelpConfirmClickListener(TerminalProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onCallHelpConfirm(dialog, which);
    }
}
