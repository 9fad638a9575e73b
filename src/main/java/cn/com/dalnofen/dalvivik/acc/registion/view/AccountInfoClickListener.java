/*
 * Forwards clicks on a view to AccountInfoView.onGetMsgCodeClick. VdsAgent records each click
 * first, so the analytics call runs before the account view reacts.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AccountInfoClickListener implements View.OnClickListener {
  private final AccountInfoView accountInfoView;

  AccountInfoClickListener(AccountInfoView accountInfoView) {
    this.accountInfoView = accountInfoView;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    accountInfoView.onGetMsgCodeClick(view);
  }
}
