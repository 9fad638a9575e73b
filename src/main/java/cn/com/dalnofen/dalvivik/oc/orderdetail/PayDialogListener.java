/*
 * Stateless dialog button listener. The private constructor leaves the static instance as the only
 * one. Each click is reported to VdsAgent and then forwarded to
 * OrderDetailDownHolder.dismissCancelOrderDialog.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PayDialogListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener listener = new PayDialogListener();

    private PayDialogListener() {}

    @Override
    @Instrumented
    public void onClick(DialogInterface d, int w) {
        VdsAgent.onClick(this, d, w);
        OrderDetailDownHolder.dismissCancelOrderDialog(d, w);
    }
}
