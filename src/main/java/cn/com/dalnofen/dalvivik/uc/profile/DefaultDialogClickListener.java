/*
 * Stateless click handler shared through INSTANCE: each dialog click is first reported to
 * VdsAgent, then passed with the same dialog and button index to the static
 * MySelfHolder.onCancelClick.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DefaultDialogClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new DefaultDialogClickListener();

    private DefaultDialogClickListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        MySelfHolder.onCancelClick(dialog, which);
    }
}
