/*
 * Sends the optional-update dialog's later button to CheckVersionDelegate.onLaterClicked, after
 * calling VdsAgent.onClick.
 */
package cn.com.dalnofen.dalvivik.baselib.util.bis;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Holds the delegate whose callback resumes the flow when the button is pressed.
 */
final class LaterClickListener implements DialogInterface.OnClickListener {
    private final CheckVersionDelegate delegate;

    LaterClickListener(CheckVersionDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        delegate.onLaterClicked(dialog, which);
    }
}
