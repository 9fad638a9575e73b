/*
 * Click handler for a managing row's detail area: after passing the click to VdsAgent, it asks the
 * adapter to report this row's model through onDetail, which does nothing when no listener is set.
 */
package cn.com.dalnofen.dalvivik.ic.invoice;

import android.view.View;

import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DetailClickListener implements View.OnClickListener {
    private final InvoiceListAdapter adapter;
    private final InvoiceListRes.InvoiceListModel model;

    DetailClickListener(InvoiceListAdapter adapter, InvoiceListRes.InvoiceListModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onDetailClick(model, v);
    }
}
