/*
 * Commit handler for the add-to-cart popup that keeps the quantity field and the product model
 * given at construction. On click it passes the click to VdsAgent, then calls onAddCarCommit with
 * the field, model and view. Because it holds the field rather than a number, whatever is typed by
 * the time of the tap reaches the activity.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.NumEditText;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.NewMerchDetailRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PopupQuantityClickListener implements View.OnClickListener {
  private final MerchDetailActivity activity;
  private final NumEditText numEdit;
  private final NewMerchDetailRes.NewMerchDetailModel model;

  PopupQuantityClickListener(MerchDetailActivity activity, NumEditText numEdit, NewMerchDetailRes.NewMerchDetailModel model) {
    this.activity = activity;
    this.numEdit = numEdit;
    this.model = model;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    activity.onAddCarCommit(numEdit, model, v);
  }
}
