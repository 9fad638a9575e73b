/*
 * Forwards a click on the dialog's "activate later" button to the owning ActivePhoneTask, after
 * GrowingIO's VdsAgent has recorded the click.
 */
package cn.com.dalnofen.dalvivik.acc.activation;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ActiveLaterListener implements DialogInterface.OnClickListener {
    private final ActivePhoneTask owner;

    ActiveLaterListener(ActivePhoneTask activePhoneTask) {
        owner = activePhoneTask;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // Recording runs first, so the click is logged before the task dismisses the dialog.
        VdsAgent.onClick(this, dialog, which);
        owner.onActiveAfterClicked(dialog, which);
    }
}
