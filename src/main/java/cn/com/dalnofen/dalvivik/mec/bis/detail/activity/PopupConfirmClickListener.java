/*
 * View click handler that passes the click to VdsAgent and then calls the activity's
 * closeAddCarPopup with the clicked view, the same target PopupAddCarClickListener uses.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PopupConfirmClickListener implements View.OnClickListener {
  private final MerchDetailActivity activity;

  PopupConfirmClickListener(MerchDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    activity.closeAddCarPopup(v);
  }
}
