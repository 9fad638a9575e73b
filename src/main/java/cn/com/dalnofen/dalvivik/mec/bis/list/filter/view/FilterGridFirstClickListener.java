/*
 * Package-private click listener bound to one FilterGridView: each click on the view it is set on
 * reaches the grid's onConfirmClick with that view, so here "First" means confirm.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FilterGridFirstClickListener implements View.OnClickListener {
    private final FilterGridView grid;

    FilterGridFirstClickListener(FilterGridView grid) {
        this.grid = grid;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click first; then FilterGridView's onConfirmClick
        // handles it.
        VdsAgent.onClick(this, v);
        grid.onConfirmClick(v);
    }
}
