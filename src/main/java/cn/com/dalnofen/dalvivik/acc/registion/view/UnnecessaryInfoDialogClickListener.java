package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards dialog clicks, with the label captured at construction, to UnnecessaryInfoView after
 * reporting to VdsAgent.
 */
final class UnnecessaryInfoDialogClickListener implements DialogInterface.OnClickListener {
  private final UnnecessaryInfoView owner;
  private final String label;

  UnnecessaryInfoDialogClickListener(UnnecessaryInfoView owner, String label) {
    this.owner = owner;
    this.label = label;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    owner.onUploadErrorCancel(label, dialog, which);
  }
}
