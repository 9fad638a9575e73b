/*
 * Forwards a click on the reward row to showRewardDialog after notifying VdsAgent. The holder is
 * fixed at construction, so one listener serves every item that holder binds.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.holder;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class RewardClickListener implements View.OnClickListener {
  private final ActivityRewardViewHolder owner;

  RewardClickListener(ActivityRewardViewHolder owner) {
    this.owner = owner;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    owner.showRewardDialog(v);
  }
}
