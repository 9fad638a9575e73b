/*
 * Dialog button handler bound to one merchant detail model at construction. A click is passed to
 * VdsAgent, then the model, dialog and button index go to the owning activity's
 * onServiceTelConfirm.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.mec.net.domain.res.NewMerchDetailRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
  private final MerchDetailActivity activity;
  private final NewMerchDetailRes.NewMerchDetailModel model;

  ConfirmDialogClickListener(MerchDetailActivity activity, NewMerchDetailRes.NewMerchDetailModel model) {
    this.activity = activity;
    this.model = model;
  }

  @Override
  @Instrumented
  public void onClick(DialogInterface dialog, int which) {
    // VdsAgent sees the click before the activity call runs, so the click is recorded even if that
    // call fails.
    VdsAgent.onClick(this, dialog, which);
    activity.onServiceTelConfirm(model, dialog, which);
  }
}
