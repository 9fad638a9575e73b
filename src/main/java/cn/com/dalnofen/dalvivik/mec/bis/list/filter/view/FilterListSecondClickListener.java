/*
 * Package-private click listener bound to one FilterListView: each click reaches the list's
 * onConfirmClick with the clicked view, so for lists "Second" means confirm, the reverse of the
 * grid listeners.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FilterListSecondClickListener implements View.OnClickListener {
    private final FilterListView list;

    FilterListSecondClickListener(FilterListView list) {
        this.list = list;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click first; then FilterListView's onConfirmClick
        // handles it.
        VdsAgent.onClick(this, v);
        list.onConfirmClick(v);
    }
}
