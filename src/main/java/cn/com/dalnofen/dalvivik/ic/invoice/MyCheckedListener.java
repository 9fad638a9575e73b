/*
 * Checked-change handler for a managing row's default checkbox; it keeps the model and the adapter
 * position from bind time and forwards each change to onMyCheckedChanged, which ignores changes
 * made while binding.
 */
package cn.com.dalnofen.dalvivik.ic.invoice;

import android.widget.CompoundButton;

import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MyCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final InvoiceListAdapter adapter;
    private final int position;
    private final InvoiceListRes.InvoiceListModel model;

    MyCheckedListener(InvoiceListAdapter adapter, int position, InvoiceListRes.InvoiceListModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The position is the one captured at bind time; removeInvoice rebinds shifted rows so
        // that it stays current.
        adapter.onMyCheckedChanged(position, model, buttonView, isChecked);
    }
}
