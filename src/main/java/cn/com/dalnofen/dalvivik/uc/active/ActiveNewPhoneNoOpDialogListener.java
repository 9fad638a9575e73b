/*
 * Single shared dialog click listener with no state: it reports each click to VdsAgent, then
 * passes the dialog and button to the static ActiveNewPhoneActivity.onVoiceCallRefused, not to any
 * activity instance.
 */
package cn.com.dalnofen.dalvivik.uc.active;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ActiveNewPhoneNoOpDialogListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new ActiveNewPhoneNoOpDialogListener();

    private ActiveNewPhoneNoOpDialogListener() {}

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        ActiveNewPhoneActivity.onVoiceCallRefused(dialog, which);
    }
}
