package cn.com.dalnofen.dalvivik.uc.active;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports the dialog click to VdsAgent, then forwards dialog and button unchanged to
 * onActiveNewPhoneSucConfirm on the held activity.
 */
final class ActiveNewPhoneActivityClickListener implements DialogInterface.OnClickListener {

    private final ActiveNewPhoneActivity activity;

    ActiveNewPhoneActivityClickListener(ActiveNewPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onActiveNewPhoneSucConfirm(dialog, which);
    }
}
