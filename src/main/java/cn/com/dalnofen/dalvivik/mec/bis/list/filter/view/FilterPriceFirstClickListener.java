/*
 * Package-private click listener bound to one FilterPriceView: each click on the view it is
 * attached to reaches the price view's onCancelClick with that view, as with the list listeners,
 * where "First" means cancel.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FilterPriceFirstClickListener implements View.OnClickListener {
    private final FilterPriceView priceView;

    FilterPriceFirstClickListener(FilterPriceView priceView) {
        this.priceView = priceView;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent gets the click first; then FilterPriceView's onCancelClick
        // handles the click.
        VdsAgent.onClick(this, v);
        priceView.onCancelClick(v);
    }
}
