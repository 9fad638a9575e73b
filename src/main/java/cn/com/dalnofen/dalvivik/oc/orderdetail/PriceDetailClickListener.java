/*
 * Click handler for a row's price detail link inside an activity; it keeps the adapter and the
 * item and opens the price popup through ActivityAdapter.showMerchDialog.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PriceDetailClickListener implements View.OnClickListener{
    private final OrderActivityHolder.ActivityAdapter adapter;
    private final OrderDetailRes.OrderDetailBean.MerchListBean merchListBean;

    PriceDetailClickListener(OrderActivityHolder.ActivityAdapter adapter, OrderDetailRes.OrderDetailBean.MerchListBean merchListBean) {

        this.adapter = adapter;
        this.merchListBean = merchListBean;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Hands the click to VdsAgent first, then opens the popup anchored to the tapped view's
        // activity.
        VdsAgent.onClick(this, v);
        adapter.showMerchDialog(merchListBean,v);
    }
}
