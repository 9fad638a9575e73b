/*
 * Forwards a tap on the header's refresh view to HeaderHolder.onHeaderClick after reporting it
 * through VdsAgent.onClick; the holder ignores the tap while a refresh is running.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HeaderClickListener implements View.OnClickListener {

    private final HeaderAdapter.HeaderHolder holder;

    HeaderClickListener(HeaderAdapter.HeaderHolder holder) {
        this.holder = holder;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onHeaderClick(v);
    }
}
