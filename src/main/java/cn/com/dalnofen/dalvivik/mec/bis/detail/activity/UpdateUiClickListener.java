/*
 * View click handler bound to one product detail model. Each tap is passed to VdsAgent, then the
 * model and view are forwarded to the activity's onServiceTelClick, which is all the click does
 * here.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.view.View;

import cn.com.dalnofen.dalvivik.mec.net.domain.res.NewMerchDetailRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class UpdateUiClickListener implements View.OnClickListener {
  private final MerchDetailActivity activity;
  private final NewMerchDetailRes.NewMerchDetailModel model;


  UpdateUiClickListener(MerchDetailActivity activity, NewMerchDetailRes.NewMerchDetailModel model) {
    this.activity = activity;
    this.model = model;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    activity.onServiceTelClick(model, v);
  }
}
