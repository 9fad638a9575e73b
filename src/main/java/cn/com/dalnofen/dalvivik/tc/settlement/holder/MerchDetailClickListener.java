/*
 * Click handler for the price-detail link of a goods row. It holds the model from the bind that
 * created it, so the dialog shows that row even if item changes later. The click is reported
 * through VdsAgent first.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.view.View;

import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.MerchInfoModel;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MerchDetailClickListener implements View.OnClickListener {
    private final MerchViewHolder holder;
    private final MerchInfoModel model;

    MerchDetailClickListener(MerchViewHolder holder, MerchInfoModel model) {
        this.holder = holder;
        this.model = model;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        holder.onPriceDetailClick(model, view);
    }
}
