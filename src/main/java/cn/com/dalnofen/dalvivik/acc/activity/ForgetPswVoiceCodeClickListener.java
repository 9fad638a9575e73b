/*
 * A dialog click handler bound to one ForgetPswActivity. Each click is reported to VdsAgent first,
 * then forwarded with the same dialog and button index to that activity's
 * onVoiceCodeDialogConfirm.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ForgetPswVoiceCodeClickListener implements android.content.DialogInterface.OnClickListener {
    private final ForgetPswActivity activity;
    ForgetPswVoiceCodeClickListener(ForgetPswActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onVoiceCodeDialogConfirm(dialog, which);
    }
}
