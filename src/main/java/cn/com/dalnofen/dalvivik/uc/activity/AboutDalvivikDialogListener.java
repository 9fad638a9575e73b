/*
 * Dialog button listener that reports the press to VdsAgent and then hands the same dialog and
 * button index to the activity's callServicePhone, so the activity decides what the press does.
 */
package cn.com.dalnofen.dalvivik.uc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AboutDalvivikDialogListener implements DialogInterface.OnClickListener {
  private final AboutDalvivikActivity activity;

  AboutDalvivikDialogListener(AboutDalvivikActivity activity) {
    this.activity = activity;
  }

  @Instrumented
  @Override
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    activity.callServicePhone(dialog, which);
  }
}
