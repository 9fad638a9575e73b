package cn.com.dalnofen.dalvivik.oc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards a click (the toolbar back button) to OrderDetailActivity after reporting it to VdsAgent
 * first; leaving goes the same way as the back key, which sets the result and finishes.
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
    activity.onBackPressed();
  }
}
