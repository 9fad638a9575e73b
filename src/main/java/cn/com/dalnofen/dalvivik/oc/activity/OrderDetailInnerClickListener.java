package cn.com.dalnofen.dalvivik.oc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards a click to handleClick of OrderDetailActivity$1 after reporting it to VdsAgent first.
 */
final class OrderDetailInnerClickListener implements View.OnClickListener {
  private final OrderDetailActivity$1 host;

  OrderDetailInnerClickListener(OrderDetailActivity$1 host) {
    this.host = host;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    host.handleClick(view);
  }
}
