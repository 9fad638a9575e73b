/*
 * Handles the positive button of the quantity warning dialog: after passing the click to VdsAgent,
 * it hands the dialog to the holder's CountListener, which restores the stored quantity and
 * dismisses it.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.holder;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MerchDialogListener implements DialogInterface.OnClickListener {
    private final MerchViewHolder.CountListener l;

    MerchDialogListener(MerchViewHolder.CountListener listener) {
        this.l = listener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        l.resetAndDismiss(dialog, which);
    }
}
