/*
 * Forwards a click on a row's delete control to ManageAddressAdapter.notifyDeleteClick, with the
 * position fixed when the row was bound.
 */
package cn.com.dalnofen.dalvivik.adc.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ManageDeleteClickListener implements View.OnClickListener{

    private final int position;
    private final ManageAddressAdapter adapter;

    ManageDeleteClickListener(ManageAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO SDK before forwarding it.
        VdsAgent.onClick(this, v);
        adapter.notifyDeleteClick(position, v);
    }
}
