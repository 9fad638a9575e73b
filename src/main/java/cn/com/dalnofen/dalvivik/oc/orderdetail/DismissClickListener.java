/*
 * Shared, stateless dialog button listener that reports the click to VdsAgent and then calls the
 * static OrderFuncViewHolder.dismissResultDialog with the dialog and the pressed button.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DismissClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new DismissClickListener();

    private DismissClickListener() { }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        OrderFuncViewHolder.dismissResultDialog(dialog, which);
    }
}
