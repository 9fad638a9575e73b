/*
 * View click listener bound to one OrderDetailHolder. It reports each click to VdsAgent and then
 * calls the holder's onInvoiceClick with the clicked view.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class InvoiceClickListener implements View.OnClickListener {

    private final OrderDetailHolder holder;

    InvoiceClickListener(OrderDetailHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onInvoiceClick(v);
    }
}
