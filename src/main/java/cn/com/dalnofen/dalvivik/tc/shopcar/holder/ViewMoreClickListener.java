/*
 * Forwards a View More click to openActivity after notifying VdsAgent. Unlike the reward listener,
 * it also captures the activity bean, so a new one is made on each bind and always opens the bean
 * bound at that time.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.holder;

import android.view.View;

import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityInfoBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ViewMoreClickListener implements View.OnClickListener {
  private final ActivityInfoViewHolder holder;
  private final WrapActivityInfoBean activityInfo;

  ViewMoreClickListener(ActivityInfoViewHolder holder, WrapActivityInfoBean activityInfo) {
    this.holder = holder;
    this.activityInfo = activityInfo;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    holder.openActivity(activityInfo, v);
  }
}
