/*
 * Click handler for an activity's reward summary; it keeps the adapter and the reward list and
 * opens the reward popup on each tap.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

final class RewardClickListener implements View.OnClickListener{
    private final OrderActivityHolder.ActivityAdapter adapter;
    /**
     * Raw list of RewardListBean, which showRewardPopup casts back.
     */
    private final List rewards;

    RewardClickListener(OrderActivityHolder.ActivityAdapter adapter, List rewards) {

        this.adapter = adapter;
        this.rewards = rewards;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.showRewardPopup(rewards,v);
    }
}
