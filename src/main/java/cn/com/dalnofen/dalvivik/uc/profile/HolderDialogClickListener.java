/*
 * Stateless click handler: reports each click to VdsAgent, then forwards the dialog and button
 * index to the static MySelfHolder.onDismissClick; the private constructor keeps INSTANCE the only
 * object.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HolderDialogClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new HolderDialogClickListener();

    private HolderDialogClickListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        MySelfHolder.onDismissClick(dialog, which);
    }
}
