/*
 * Click listener for checkable envelope views: it reports the click to VdsAgent, then forwards the
 * clicked view and the CouponEntity captured at bind time to the holder's onMarkClick.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.adapter;

import android.view.View;

import cn.com.dalnofen.dalvivik.mac.entity.bean.CouponEntity;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MarkClickListener implements View.OnClickListener {

    private final CouponListAdapter.CouponViewHolder holder;
    private final CouponEntity entity;

    MarkClickListener(CouponListAdapter.CouponViewHolder holder, CouponEntity entity) {
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onMarkClick(entity, v);
    }
}
