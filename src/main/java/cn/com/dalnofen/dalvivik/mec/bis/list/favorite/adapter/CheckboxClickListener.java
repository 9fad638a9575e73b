/*
 * Click listener for a favorite row's checkbox that reports the click to the GrowingIO agent and
 * then lets the adapter flip that row's selection.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.favorite.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CheckboxClickListener implements View.OnClickListener {

    private final FavoriteMerchAdapter adapter;
    private final FavoriteMerchAdapter.FavoriteViewHolder holder;

    CheckboxClickListener(FavoriteMerchAdapter adapter, FavoriteMerchAdapter.FavoriteViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The adapter reads the row position from the holder's item view tag rather than from the
        // clicked view.
        adapter.toggleSelection( holder, v );
    }
}
