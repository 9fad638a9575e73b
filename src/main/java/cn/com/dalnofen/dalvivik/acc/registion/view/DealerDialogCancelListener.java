/*
 * A dialog listener with no state of its own. It records the click with VdsAgent, then calls the
 * static AccountInfoView.onDealerCancel.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DealerDialogCancelListener
    implements DialogInterface.OnClickListener {
  /**
   * The constructor is private, so this is the only instance; one shared object is enough because
   * the listener holds no fields.
   */
  static final DialogInterface.OnClickListener INSTANCE = new DealerDialogCancelListener();

  private DealerDialogCancelListener() {

  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    AccountInfoView.onDealerCancel(dialog, which);
  }
}
