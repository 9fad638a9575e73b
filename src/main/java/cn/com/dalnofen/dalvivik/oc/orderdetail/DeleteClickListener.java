package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Shared stateless instance that dismisses the result dialog shown after a seller's cancel request
 * was agreed.
 */
final class DeleteClickListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener INSTANCE = new DeleteClickListener();

    private DeleteClickListener() { }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        OrderFuncViewHolder.dismissResultDialog(dialog, which);
    }
}
