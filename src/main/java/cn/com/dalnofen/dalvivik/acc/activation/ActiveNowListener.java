/*
 * Relays a click on the dialog's "activate now" button to ActivePhoneTask, passing along the
 * isFromLogin flag captured when the dialog was built. GrowingIO's VdsAgent records the click
 * first.
 */
package cn.com.dalnofen.dalvivik.acc.activation;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ActiveNowListener implements DialogInterface.OnClickListener {
    private final ActivePhoneTask owner;
    /**
     * Fixed at construction so the handler later knows whether the prompt came from the login
     * flow.
     */
    private final boolean fromLogin;

    ActiveNowListener(ActivePhoneTask activePhoneTask, boolean isFromLogin) {
        this.owner = activePhoneTask;
        fromLogin = isFromLogin;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        owner.onActiveNowClicked(fromLogin, dialog, which);
    }
}
