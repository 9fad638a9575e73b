/*
 * Single shared dialog listener: the private constructor leaves dismissListener as the only
 * instance, and because it holds no state, one object can serve every dialog; each press is
 * tracked, then routed to the static AboutDalvivikActivity.dismissDialog.
 */
package cn.com.dalnofen.dalvivik.uc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AboutDalvivikDismissListener implements DialogInterface.OnClickListener {
  static final DialogInterface.OnClickListener dismissListener = new AboutDalvivikDismissListener();

  private AboutDalvivikDismissListener() {}

  @Instrumented
  @Override
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    AboutDalvivikActivity.dismissDialog(dialog, which);
  }
}
