package cn.com.dalnofen.dalvivik.oc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards a click to OrderDetailActivity after reporting it to VdsAgent first.
 */
final class OrderDetailClickListener implements View.OnClickListener {
  private final OrderDetailActivity activity;

  OrderDetailClickListener(OrderDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    activity._lambda$bindAction$0$OrderDetailActivity(view);
  }
}
