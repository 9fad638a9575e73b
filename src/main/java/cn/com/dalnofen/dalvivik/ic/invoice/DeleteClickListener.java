/*
 * Click handler for a row's delete action; it carries the adapter, model and holder so that
 * showDeleteDialog can hand them on to ConfirmDeleteListener.
 */
package cn.com.dalnofen.dalvivik.ic.invoice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DeleteClickListener implements View.OnClickListener {
    private final InvoiceListAdapter adapter;
    private final InvoiceListRes.InvoiceListModel model;
    private final RecyclerView.ViewHolder holder;

    DeleteClickListener(InvoiceListAdapter adapter, InvoiceListRes.InvoiceListModel model, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The holder is passed on instead of a fixed position, so the position is read only once
        // the user confirms.
        adapter.showDeleteDialog(model, holder, v);
    }

}
