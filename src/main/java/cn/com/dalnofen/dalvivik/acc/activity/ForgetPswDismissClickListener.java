/*
 * A stateless dialog click handler used through one shared instance. It reports each click to
 * VdsAgent, then hands the same dialog and button index to the static
 * ForgetPswActivity.onVoiceCodeDialogDismiss.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ForgetPswDismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The only instance, since the constructor is private; callers pass this field rather than
     * creating a new listener.
     */
    static final DialogInterface.OnClickListener listener=new ForgetPswDismissClickListener();
    private ForgetPswDismissClickListener() {}

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        ForgetPswActivity.onVoiceCodeDialogDismiss(dialog, which);
    }
}
