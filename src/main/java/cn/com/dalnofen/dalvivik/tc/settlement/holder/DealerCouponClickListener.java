/*
 * Click handler for the dealer coupon row. After reporting the click through VdsAgent, it passes
 * the view back to the holder, which raises the dealer coupon event.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DealerCouponClickListener implements View.OnClickListener {
    private final DealerPromotionViewHolder holder;

    DealerCouponClickListener(DealerPromotionViewHolder holder) {
        this.holder = holder;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        holder.onCouponClick(view);
    }
}
