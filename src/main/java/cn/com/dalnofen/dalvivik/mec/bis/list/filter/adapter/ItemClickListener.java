/*
 * Per-position click handler for CategoryGridAdapter: it reports the click to the VdsAgent
 * analytics hook, then forwards the bound position to the adapter's package-private onItemClick.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * {@link CategoryGridAdapter}条目点击监听器
 */
final class ItemClickListener implements View.OnClickListener {
    private final CategoryGridAdapter adapter;
    private final int position;

    ItemClickListener(CategoryGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onItemClick(position, v);
    }
}
