/*
 * Package-private click listener bound to one FilterItemView: each click on the view it is set on
 * is passed, as that same view, to the item's onRootClick method.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FilterItemClickListener implements View.OnClickListener {
    private final FilterItemView item;

    FilterItemClickListener(FilterItemView item) {
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click first; then FilterItemView's onRootClick
        // handles it.
        VdsAgent.onClick(this, v);
        item.onRootClick(v);
    }
}
