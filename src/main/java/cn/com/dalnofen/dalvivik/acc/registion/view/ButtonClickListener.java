package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards the stored text, the dialog and the pressed button id to owner.onUploadFailedCancel.
 * Unlike the list listeners, it carries no items array.
 */
final class ButtonClickListener implements DialogInterface.OnClickListener {
    private final UnnecessaryInfoView owner;
    private final String text;

    ButtonClickListener(UnnecessaryInfoView owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        this.owner.onUploadFailedCancel(this.text, dialog, which);
    }
}
