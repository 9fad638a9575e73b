/*
 * Click listener tied to one EnvelopeAdapter.ItemHolder: each click is first passed to VdsAgent
 * and then to the holder's onItemClicked, which maps it to a coupon.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ItemClickListener implements View.OnClickListener {
    private final EnvelopeAdapter.ItemHolder holder;

    ItemClickListener(EnvelopeAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onItemClicked(v);
    }
}
