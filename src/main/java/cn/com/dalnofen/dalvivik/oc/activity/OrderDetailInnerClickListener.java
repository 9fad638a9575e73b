package cn.com.dalnofen.dalvivik.oc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards a click (the retry tap on the error layer) to OrderDetailActivity after reporting it to
 * VdsAgent first; an interaction hook without a command reloads the order.
 */
final class OrderDetailInnerClickListener implements View.OnClickListener {
  private final OrderDetailActivity host;

  OrderDetailInnerClickListener(OrderDetailActivity host) {
    this.host = host;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    host.onInteractionHook(false, null, null);
  }
}
