/*
 * Package-private click listener bound to one FilterListView: each click reaches the list's
 * onCancelClick with the clicked view, so for lists "First" means cancel, the reverse of the grid
 * listeners.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FilterListFirstClickListener implements View.OnClickListener {
    private final FilterListView list;

    FilterListFirstClickListener(FilterListView list) {
        this.list = list;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click first; then FilterListView's onCancelClick
        // handles it.
        VdsAgent.onClick(this, v);
        list.onCancelClick(v);
    }
}
