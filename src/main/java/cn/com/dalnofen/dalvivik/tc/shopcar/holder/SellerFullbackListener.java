/*
 * Handles clicks on the seller's fullback row: it reports the click to VdsAgent, then forwards to
 * SellerViewHolder.onFullbackClick, which opens the fullback merch page only when allowed.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.holder;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SellerFullbackListener implements View.OnClickListener {
    private final SellerViewHolder seller;

    SellerFullbackListener(SellerViewHolder seller) {
        this.seller = seller;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        seller.onFullbackClick(v);
    }
}
