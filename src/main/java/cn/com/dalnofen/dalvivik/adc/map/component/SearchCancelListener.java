/*
 * Forwards cancel-button clicks to SearchComponent.onCancelClick after passing them to VdsAgent;
 * that closes the search and clears its input.
 */
package cn.com.dalnofen.dalvivik.adc.map.component;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SearchCancelListener implements View.OnClickListener {

    private final SearchComponent searchComponent;

    SearchCancelListener(SearchComponent searchComponent) {
        this.searchComponent = searchComponent;
    }

    @Override
    @Instrumented
    public void onClick(View 
            view) {
        VdsAgent.onClick(this, view);
        searchComponent.onCancelClick(view);
    }
}
