/*
 * Click listener for the Builder's default state layer: it reports each click to VdsAgent, then
 * reloads the bound component through startFetchList(null), which shows the loading layer again.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.list;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ReloadClickListener implements View.OnClickListener {
    private final ListLayerComponent component;

    ReloadClickListener(ListLayerComponent component) {
        this.component = component;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        component.startFetchList(null);
    }
}
