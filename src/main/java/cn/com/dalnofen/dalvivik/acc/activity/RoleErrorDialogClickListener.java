/*
 * A stateless dialog click handler for the role-error dialog. It reports each click to VdsAgent,
 * then passes the dialog and button index to the static LoginActivity.onRoleErrorConfirm.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class RoleErrorDialogClickListener implements android.content.DialogInterface.OnClickListener {
    /**
     * The single shared instance, enforced by the private constructor, so callers reuse it.
     */
    static final DialogInterface.OnClickListener listener=new RoleErrorDialogClickListener();
    private RoleErrorDialogClickListener() {}

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        LoginActivity.onRoleErrorConfirm(dialog, which);
    }
}
