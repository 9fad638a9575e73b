/*
 * Relays a click on the dialog's exit-login button to ActivePhoneTask.onExitLoginClicked, after
 * GrowingIO's VdsAgent has recorded the click.
 */
package cn.com.dalnofen.dalvivik.acc.activation;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ExitLoginListener implements DialogInterface.OnClickListener {
    private final ActivePhoneTask owner;

    ExitLoginListener(ActivePhoneTask activePhoneTask) {
        owner = activePhoneTask;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        // The owner dismisses the dialog and, unless it is already on LoginActivity, navigates
        // back to login.
        owner.onExitLoginClicked(dialog, which);
    }
}
