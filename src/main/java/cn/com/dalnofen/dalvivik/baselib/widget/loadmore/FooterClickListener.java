/*
 * Forwards a click on the text footer to its LoadMoreAdapter's onFooterClick, which shows the
 * loading footer and asks the callback to retry.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.loadmore;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FooterClickListener implements View.OnClickListener {
    private final LoadMoreAdapter adapter;

    FooterClickListener(LoadMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onFooterClick(v);
    }
}
