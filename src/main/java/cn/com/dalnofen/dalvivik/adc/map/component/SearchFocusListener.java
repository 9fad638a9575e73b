/*
 * Forwards focus changes of the search input to SearchComponent.onSearchFocusChange after passing
 * them to VdsAgent, so the result panel and cancel button follow focus.
 */
package cn.com.dalnofen.dalvivik.adc.map.component;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SearchFocusListener implements View.OnFocusChangeListener {

    private final SearchComponent searchComponent;

    SearchFocusListener(SearchComponent searchComponent) {
        this.searchComponent = searchComponent;
    }

    @Override
    @Instrumented
    public void onFocusChange(View view, boolean hasFocus) {
        VdsAgent.onFocusChange(this, view, hasFocus);
        searchComponent.onSearchFocusChange(view, hasFocus);
    }
}
