/*
 * Closes the dialog after calling VdsAgent.onClick; PermissionDialogHelper uses it as the cancel
 * button of the denied-permission dialog.
 */
package cn.com.dalnofen.dalvivik.baselib.util.permission;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * It holds no state, so one shared instance serves every dialog.
     */
    static final DialogInterface.OnClickListener INSTANCE = new CancelClickListener();

    private CancelClickListener() {}

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
    }
}
