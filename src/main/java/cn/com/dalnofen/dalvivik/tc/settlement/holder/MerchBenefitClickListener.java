/*
 * Click handler for the benefit area of a goods row. It reports the click through VdsAgent, then
 * lets the holder open the benefit dialog for its bound item.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MerchBenefitClickListener implements View.OnClickListener {
    private final MerchViewHolder holder;

    MerchBenefitClickListener(MerchViewHolder holder) {
        this.holder = holder;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        holder.onBenefitClick(view);
    }
}
