/*
 * Dialog button handler with no state of its own. A click is passed to VdsAgent, then the dialog
 * and button index go to MerchDetailActivity's static dismissDialog.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CallDialogDismissListener implements DialogInterface.OnClickListener {
  /**
   * Holds no state, so one shared instance serves every dialog, and the private constructor keeps
   * it the only one.
   */
  static final DialogInterface.OnClickListener instance = new CallDialogDismissListener();

  private CallDialogDismissListener() {
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    MerchDetailActivity.dismissDialog(dialog, which);
  }
}
