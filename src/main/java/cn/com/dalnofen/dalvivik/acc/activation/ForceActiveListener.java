/*
 * Relays a click on the activate-now button that appears when the force indicator is not "0" to
 * ActivePhoneTask.onForceActiveClicked. It passes the isFromLogin flag fixed at construction, and
 * VdsAgent logs the click first.
 */
package cn.com.dalnofen.dalvivik.acc.activation;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ForceActiveListener implements DialogInterface.OnClickListener {
    private final ActivePhoneTask owner;
    private final boolean fromLogin;

    ForceActiveListener(ActivePhoneTask activePhoneTask, boolean isFromLogin) {
        owner = activePhoneTask;
        fromLogin = isFromLogin;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        owner.onForceActiveClicked(fromLogin, dialog, which);
    }
}
