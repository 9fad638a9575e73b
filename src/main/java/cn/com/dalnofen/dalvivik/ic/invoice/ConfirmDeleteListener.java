/*
 * Positive-button handler for one row's delete dialog: it keeps the adapter, that row's model and
 * its holder, and on a click passes the event to VdsAgent and then lets the adapter's
 * confirmDelete report the deletion and dismiss the dialog.
 */
package cn.com.dalnofen.dalvivik.ic.invoice;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;

import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final InvoiceListAdapter adapter;
    private final InvoiceListRes.InvoiceListModel model;
    private final RecyclerView.ViewHolder holder;

    ConfirmDeleteListener(InvoiceListAdapter adapter, InvoiceListRes.InvoiceListModel model, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        adapter.confirmDelete(model, holder, dialog, which);
    }
}
