/*
 * Forwards clicks on an order-message row's view-more area to the holder that created it, after
 * first passing the click to VdsAgent.
 */
package cn.com.dalnofen.dalvivik.msc.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ViewMoreClickListener implements View.OnClickListener {

    private final OrderMessageAdapter.OrderViewHolder viewHolder;

    ViewMoreClickListener(OrderMessageAdapter.OrderViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The agent call comes first, so it runs even when the forwarded handler throws.
        VdsAgent.onClick(this, v);
        viewHolder.onViewMoreClicked(v);
    }
}
