/*
 * Handles row clicks for AddressAdapter. It passes the click to VdsAgent, then forwards it to the
 * holder's onItemClick, which looks up the item by adapter position.
 */
package cn.com.dalnofen.dalvivik.adc.map.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ViewHolderClickListener implements View.OnClickListener {

    private final AddressAdapter.AddressViewHolder holder;

    ViewHolderClickListener(final AddressAdapter.AddressViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        this.holder.onItemClick(v);
    }
}
