/*
 * Dialog button listener holding one OrderDetailDownHolder. It reports each click to VdsAgent and
 * then passes the dialog and button index to the holder's onNoticeConfirmed.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OwnerDialogListener implements DialogInterface.OnClickListener {

    private final OrderDetailDownHolder owner;

    OwnerDialogListener(OrderDetailDownHolder owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface v, int w) {
        VdsAgent.onClick(this, v, w);
        owner.onNoticeConfirmed(v, w);
    }
}
