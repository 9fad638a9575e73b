/*
 * Forwards clear-button clicks to SearchComponent.onClearClick after passing them to VdsAgent;
 * that empties the input text.
 */
package cn.com.dalnofen.dalvivik.adc.map.component;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SearchClearListener implements View.OnClickListener {
    private final SearchComponent searchComponent;

    SearchClearListener(SearchComponent searchComponent) {
        this.searchComponent = searchComponent;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        searchComponent.onClearClick(view);
    }
}
