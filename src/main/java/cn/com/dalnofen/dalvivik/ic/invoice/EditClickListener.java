/*
 * Click handler for a managing row's edit button: after passing the click to VdsAgent, it asks the
 * adapter to report this row's model through onEdit, which does nothing when no listener is set.
 */
package cn.com.dalnofen.dalvivik.ic.invoice;

import android.view.View;

import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class EditClickListener implements View.OnClickListener {
    private final InvoiceListAdapter adapter;
    private final InvoiceListRes.InvoiceListModel model;

    EditClickListener(InvoiceListAdapter adapter, InvoiceListRes.InvoiceListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onEditClick(model, v);
    }
}
