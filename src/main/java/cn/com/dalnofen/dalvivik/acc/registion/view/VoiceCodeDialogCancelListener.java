/*
 * A dialog listener with no state of its own. It records the click with VdsAgent, then calls the
 * static AccountInfoView.onCancelVoiceCode.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class VoiceCodeDialogCancelListener implements DialogInterface.OnClickListener {
  /**
   * The private constructor makes this the only instance, so it is shared by whichever dialogs
   * register it.
   */
  static final DialogInterface.OnClickListener INSTANCE = new VoiceCodeDialogCancelListener();

  private VoiceCodeDialogCancelListener() {

  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    AccountInfoView.onCancelVoiceCode(dialog, which);
  }
}
