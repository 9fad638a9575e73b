/*
 * Bridges a dialog button press to CompressResultObserver.retryUpload, handing it the string
 * captured at construction plus the dialog and the pressed button id, after VdsAgent.onClick has
 * seen the same arguments.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DialogConfirmListener implements DialogInterface.OnClickListener {
    private final CompressResultObserver owner;
    private final String text;

    DialogConfirmListener(CompressResultObserver owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        this.owner.retryUpload(this.text, dialog, which);
    }
}
