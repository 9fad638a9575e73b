/*
 * Forwards a dialog button press to AccountInfoView.onDealerConfirm, together with the dealer
 * index fixed when the listener was built. VdsAgent records the click first.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AccountInfoDealerClickListener implements DialogInterface.OnClickListener {
  private final AccountInfoView accountInfoView;
  /**
   * Set once in the constructor and passed unchanged on every click, so each listener always
   * confirms the same dealer position.
   */
  private final int dealerIndex;

  AccountInfoDealerClickListener(AccountInfoView accountInfoView, int dealerIndex) {
    this.accountInfoView = accountInfoView;
    this.dealerIndex = dealerIndex;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    accountInfoView.onDealerConfirm(dealerIndex, dialog, which);
  }
}
