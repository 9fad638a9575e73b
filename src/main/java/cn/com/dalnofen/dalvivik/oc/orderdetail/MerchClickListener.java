/*
 * Binds one merchandise entry to a view click. The click is reported to VdsAgent, then the
 * captured entry and the clicked view go to CompatibleOrderDetailHolder.showMerchDialog.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MerchClickListener implements View.OnClickListener {
    private final CompatibleOrderDetailHolder adapter;
    /**
     * Fixed at construction, so each bound row needs its own listener.
     */
    private final OrderDetailRes.OrderDetailBean.MerchListBean merch;

    MerchClickListener(CompatibleOrderDetailHolder adapter, OrderDetailRes.OrderDetailBean.MerchListBean merch) {
        this.adapter = adapter;
        this.merch = merch;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        adapter.showMerchDialog(merch, view);
    }
}
