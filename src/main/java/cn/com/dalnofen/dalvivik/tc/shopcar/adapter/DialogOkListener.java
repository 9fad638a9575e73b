/*
 * Adapts a dialog button click to ConfirmDialogAction: onClick first notifies VdsAgent, then
 * passes the dialog and button code unchanged to the target's onDialogClick.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.adapter;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DialogOkListener implements DialogInterface.OnClickListener {
  private final ConfirmDialogAction target;

  DialogOkListener(ConfirmDialogAction target) {
    this.target = target;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    target.onDialogClick(dialog, which);
  }
}
