/*
 * Package-private click listener bound to one FilterPriceItem: each click on the view it is
 * attached to reaches that item's onItemClick with the clicked view, so the item, not the
 * listener, decides what a click does.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FilterPriceItemClickListener implements View.OnClickListener {
    private final FilterPriceItem priceItem;

    FilterPriceItemClickListener(FilterPriceItem priceItem) {
        this.priceItem = priceItem;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click first; then FilterPriceItem's onItemClick
        // handles the click.
        VdsAgent.onClick(this, v);
        priceItem.onItemClick(v);
    }
}
