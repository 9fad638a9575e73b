/*
 * Forwards a dialog button press to AccountInfoView.onConfirmVoiceCode, together with the voice
 * code string captured when the listener was built. VdsAgent records the click first.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AccountInfoVoiceCodeClickListener implements DialogInterface.OnClickListener {
  private final AccountInfoView accountInfoView;
  /**
   * Fixed at construction and handed to the view unchanged on each click.
   */
  private final String voiceCode;

  AccountInfoVoiceCodeClickListener(AccountInfoView accountInfoView, String voiceCode) {
    this.accountInfoView = accountInfoView;
    this.voiceCode = voiceCode;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    accountInfoView.onConfirmVoiceCode(voiceCode, dialog, which);
  }
}
