/*
 * Click handler for the detail row of a MerchActivityListActivity card. It passes the click to
 * VdsAgent, then calls onDetailClick on the holder it was built with, which picks the model by its
 * current position.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ViewDetailClickListener implements View.OnClickListener {

  private final MerchActivityListActivity.ActivityAdapter.ActivityHolder holder;

  ViewDetailClickListener(MerchActivityListActivity.ActivityAdapter.ActivityHolder holder) {
    this.holder = holder;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    holder.onDetailClick(v);
  }
}
