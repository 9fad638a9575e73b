/*
 * Forwards a tap on a fast-entrance row to its holder's onItemClick after reporting it through
 * VdsAgent.onClick; each holder creates one of these for its item view.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class FastEntranceClickListener implements View.OnClickListener {

    private final FastEntranceAdapter.FastEntranceHolder holder;

    FastEntranceClickListener(FastEntranceAdapter.FastEntranceHolder holder) {
        this.holder = holder;

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onItemClick(v);
    }
}
