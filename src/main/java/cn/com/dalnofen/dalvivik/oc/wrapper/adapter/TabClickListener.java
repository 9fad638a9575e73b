/*
 * Per-row click handler that reports the click to VdsAgent and then forwards it to
 * TabAdapter.onTabClick with the position captured when the row was bound.
 */
package cn.com.dalnofen.dalvivik.oc.wrapper.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TabClickListener implements View.OnClickListener {
    private final TabAdapter adapter;
    private final int position;
    TabClickListener(TabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.onTabClick(position,v);
    }
}
