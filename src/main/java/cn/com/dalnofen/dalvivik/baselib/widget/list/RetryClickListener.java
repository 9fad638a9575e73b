/*
 * Default click listener for the layer built in setInteraction; each click is reported to VdsAgent
 * and then reloads the host list through startFetchList(null), showing the loading layer.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.list;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class RetryClickListener implements View.OnClickListener {
    private final ListLayerComponent host;

    RetryClickListener(ListLayerComponent host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        host.startFetchList(null);
    }
}
