package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Sends the click to the OrderFuncViewHolder instance that built the dialog, and that instance runs the
 * confirm-receive step.
 */
final class OwnerClickListener implements DialogInterface.OnClickListener {

    private final OrderFuncViewHolder owner;

    OwnerClickListener(OrderFuncViewHolder dialog) {
        owner = dialog;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        owner.confirmReceive(dialog, which);
    }
}
