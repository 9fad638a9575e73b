/*
 * Shared negative-button handler for the delete dialog: the single instance in cancelListener
 * passes each click to VdsAgent, then has InvoiceListAdapter dismiss the dialog without deleting
 * anything.
 */
package cn.com.dalnofen.dalvivik.ic.invoice;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener cancelListener = new CancelDeleteListener();

    private CancelDeleteListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        InvoiceListAdapter.cancelDelete(dialog, which);
    }
}
