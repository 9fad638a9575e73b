/*
 * Handles clicks on a promotion row's expand header. It records the click with the GrowingIO
 * VdsAgent tracker, then has the row's holder open or close the row, which also closes any other
 * open row.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.view.dialog;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ExpandClickListener implements View.OnClickListener {
    private final ActivitySelectAdapter.ActivityViewHolder holder;

    ExpandClickListener(ActivitySelectAdapter.ActivityViewHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onExpandClick(v);
    }
}
