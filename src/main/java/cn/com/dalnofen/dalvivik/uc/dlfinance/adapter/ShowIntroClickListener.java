/*
 * Expands one row's description: the click is reported to VdsAgent, then
 * FinanceProductAdapter.showIntro shows the description and hides the intro link of the holder
 * captured when the row was bound.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ShowIntroClickListener implements View.OnClickListener {
  private final FinanceProductAdapter.ServiceViewHolder holder;

  ShowIntroClickListener(FinanceProductAdapter.ServiceViewHolder holder) {
    this.holder = holder;
  }

  @Instrumented
  @Override
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    FinanceProductAdapter.showIntro(holder, view);
  }
}
