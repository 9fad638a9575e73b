package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Keeps the order number given at construction. After reporting the click, passes it with the dialog and
 * button to owner.onAgreeCancelConfirmed.
 */
final class TextDialogListener implements DialogInterface.OnClickListener {

    private final OrderDetailDownHolder owner;
    private final String orderNo;

    TextDialogListener(OrderDetailDownHolder owner, String orderNo) {
        this.owner = owner;
        this.orderNo = orderNo;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface v, int w) {
        VdsAgent.onClick(this, v, w);
        owner.onAgreeCancelConfirmed(orderNo, v, w);
    }
}
