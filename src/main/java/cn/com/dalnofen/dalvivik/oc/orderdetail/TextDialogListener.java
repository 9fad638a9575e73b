package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Keeps the text given at construction. After reporting the click, passes it with the dialog and
 * button to owner.onRefuseCancelConfirmed.
 */
final class TextDialogListener implements DialogInterface.OnClickListener {

    private final OrderDetailDownHolder owner;
    private final String text;

    TextDialogListener(OrderDetailDownHolder owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface v, int w) {
        VdsAgent.onClick(this, v, w);
        owner.onRefuseCancelConfirmed(text, v, w);
    }
}
