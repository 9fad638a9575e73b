/*
 * Relays a dialog button click, with the dialog and button id unchanged, to
 * InitializeActivity.dismissAndRedirectLogin, after reporting the click to VdsAgent.
 */
package cn.com.dalnofen.dalvivik.shell.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class NetworkDialogNegativeListener implements DialogInterface.OnClickListener {
    private final InitializeActivity activity;

    NetworkDialogNegativeListener(InitializeActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.dismissAndRedirectLogin(dialog, which);
    }
}
