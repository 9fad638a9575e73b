/*
 * View click handler holding a salesman's phone number given at construction. A tap is passed to
 * VdsAgent, then the number and view go to the activity's onSalesManClick.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SalesManClickListener implements View.OnClickListener {
  private final MerchDetailActivity activity;
  private final String phone;

  SalesManClickListener(MerchDetailActivity activity, String phone) {
    this.activity = activity;
    this.phone = phone;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    activity.onSalesManClick(phone, v);
  }
}
