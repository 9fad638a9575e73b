/*
 * Dialog button listener that reports the click to VdsAgent. It then passes the dialog and the
 * button to the static OrderFuncViewHolder.dismissReceiveDialog, so it needs no order data.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Stateless: the click only goes to OrderFuncViewHolder.dismissReceiveDialog, so one shared INSTANCE is
 * enough.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new CancelClickListener();

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private CancelClickListener() { }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        OrderFuncViewHolder.dismissReceiveDialog(dialog, which);
    }
}
