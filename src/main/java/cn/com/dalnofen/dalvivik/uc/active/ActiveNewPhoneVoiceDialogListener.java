/*
 * Dialog click listener that reports the click to VdsAgent and then calls onVoiceCallConfirm on
 * the held activity, passing the phone number given at construction along with the dialog and
 * button.
 */
package cn.com.dalnofen.dalvivik.uc.active;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ActiveNewPhoneVoiceDialogListener implements DialogInterface.OnClickListener {

    private final ActiveNewPhoneActivity activity;
    /**
     * Fixed at construction and handed unchanged to onVoiceCallConfirm on every click.
     */
    private final String phone;

    ActiveNewPhoneVoiceDialogListener(ActiveNewPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onVoiceCallConfirm(phone, dialog, which);
    }
}
