/*
 * Shared dialog button listener that holds no state of its own: after reporting the click to
 * VdsAgent, it calls the static OrderFuncViewHolder.dismissRefuseDialog with the dialog and the
 * button.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CloseClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new CloseClickListener();

    private CloseClickListener() { }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        OrderFuncViewHolder.dismissRefuseDialog(dialog, which);
    }
}
