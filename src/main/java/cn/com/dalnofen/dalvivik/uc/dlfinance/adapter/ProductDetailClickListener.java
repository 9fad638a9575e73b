/*
 * Row-wide click listener bound to one product. It reports the click to VdsAgent, then passes the
 * bean captured when the row was bound to the adapter's onOpenServiceClicked, which forwards that
 * bean's status to the activity's callback.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.adapter;

import android.view.View;

import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetFinanceProductsRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ProductDetailClickListener implements View.OnClickListener {
  private final FinanceProductAdapter adapter;

  private final GetFinanceProductsRes.DlLklWhitelistApsDtoBean bean;

  ProductDetailClickListener(
      FinanceProductAdapter adapter, GetFinanceProductsRes.DlLklWhitelistApsDtoBean bean) {
    this.adapter = adapter;
    this.bean = bean;
  }

  @Instrumented
  @Override
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    adapter.onOpenServiceClicked(bean, view);
  }
}
