/*
 * Sends the forced-update dialog's update button to CheckVersionDelegate.onForceUpdateClicked,
 * after calling VdsAgent.onClick.
 */
package cn.com.dalnofen.dalvivik.baselib.util.bis;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Holds the delegate that built the dialog, so the click starts a forced download on that
 * instance.
 */
final class ForceUpdateClickListener implements DialogInterface.OnClickListener {
    private final CheckVersionDelegate delegate;

    ForceUpdateClickListener(CheckVersionDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        delegate.onForceUpdateClicked(dialog, which);
    }
}
