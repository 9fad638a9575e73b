/*
 * Confirm button of the rationale dialog: it dismisses the dialog, then reports true to the
 * PermissionCallback it was built with.
 */
package cn.com.dalnofen.dalvivik.baselib.util.permission;

import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionCallback;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class RetryClickListener implements DialogInterface.OnClickListener {

    /**
     * The callback passed to showRationale; pressing the cancel button instead reports nothing to
     * it.
     */
    private final PermissionCallback callback;

    RetryClickListener(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        callback.onResult(true);
    }
}
