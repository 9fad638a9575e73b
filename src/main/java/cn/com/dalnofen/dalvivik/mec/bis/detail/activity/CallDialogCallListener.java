/*
 * Dialog button handler that keeps a phone number given at construction. On click it first passes
 * the click to VdsAgent, then forwards the number, dialog and button index to the owning
 * MerchDetailActivity's onCallConfirm.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CallDialogCallListener implements DialogInterface.OnClickListener {
  private final MerchDetailActivity activity;
  private final String phone;

  CallDialogCallListener(MerchDetailActivity activity, String phone) {
    this.activity = activity;
    this.phone = phone;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    VdsAgent.onClick(this, dialog, which);
    activity.onCallConfirm(phone, dialog, which);
  }
}
