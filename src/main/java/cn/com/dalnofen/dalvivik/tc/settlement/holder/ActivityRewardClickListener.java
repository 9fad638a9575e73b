/*
 * Click handler for the activity area of a dealer promotion block. It keeps the reward list given
 * at bind time, reports the click through VdsAgent, and then asks the holder to show those rewards
 * in a popup.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.holder;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

final class ActivityRewardClickListener implements View.OnClickListener {
    private final DealerPromotionViewHolder holder;
    private final List rewards;

    ActivityRewardClickListener(DealerPromotionViewHolder holder, List rewards) {
        this.holder = holder;
        this.rewards = rewards;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        holder.showActivityRewardPopup(rewards, view);
    }
}
