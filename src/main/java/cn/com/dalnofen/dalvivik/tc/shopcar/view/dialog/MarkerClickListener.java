/*
 * Handles clicks on a promotion row's selection marker. It records the click with the VdsAgent
 * tracker, then passes it to the holder, which moves the selection to that row unless it is
 * already selected.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.view.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MarkerClickListener implements View.OnClickListener {
    private final ActivitySelectAdapter.ActivityViewHolder holder;

    MarkerClickListener(ActivitySelectAdapter.ActivityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onMarkerClick(v);
    }
}
