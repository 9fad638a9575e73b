/*
 * Positive button listener for the voice code dialog that reports the click to GrowingIO's
 * VdsAgent and then calls confirmVoiceCode, which sends the voice code to the stored number and
 * closes the dialog.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.fragment;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class VoiceDialogClickListener implements DialogInterface.OnClickListener {
    private final ValidationCouponFragment fragment;
    /**
     * Holds the phone number given by showVoiceCodeDialog.
     */
    private final String code;

    VoiceDialogClickListener(ValidationCouponFragment fragment, String code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        fragment.confirmVoiceCode(code, dialog, which);
    }
}
