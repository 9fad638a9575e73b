/*
 * Row-wide click handler in pick mode: it ticks the holder's checkbox, so a tap anywhere on the
 * row selects it just as tapping the box itself would.
 */
package cn.com.dalnofen.dalvivik.ic.invoice;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HolderCheckClickListener implements View.OnClickListener {
    private final RecyclerView.ViewHolder holder;

    HolderCheckClickListener(RecyclerView.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        InvoiceListAdapter.checkUseItem(holder, v);
    }
}
