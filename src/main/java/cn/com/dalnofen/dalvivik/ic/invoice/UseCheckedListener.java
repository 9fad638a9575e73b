/*
 * Checked-change handler for a pick-mode row's checkbox; it keeps the bind-time adapter position
 * and model and forwards each change to onUseCheckedChanged, which moves or holds the single
 * selection.
 */
package cn.com.dalnofen.dalvivik.ic.invoice;

import android.widget.CompoundButton;

import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class UseCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final InvoiceListAdapter adapter;
    private final int position;
    private final InvoiceListRes.InvoiceListModel model;

    UseCheckedListener(InvoiceListAdapter adapter, int position, InvoiceListRes.InvoiceListModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        // The position was captured at bind time; while the adapter is binding it returns at once,
        // so only changes made by the user take effect.
        adapter.onUseCheckedChanged(position, model, buttonView, isChecked);
    }
}
