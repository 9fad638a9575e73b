/*
 * Package-private click listener bound to one FilterGridView: each click on the view it is set on
 * reaches the grid's onCancelClick with that view, so for grids "Second" means cancel.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FilterGridSecondClickListener implements View.OnClickListener {
    private final FilterGridView grid;

    FilterGridSecondClickListener(FilterGridView grid) {
        this.grid = grid;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click first; then FilterGridView's onCancelClick
        // handles it.
        VdsAgent.onClick(this, v);
        grid.onCancelClick(v);
    }
}
