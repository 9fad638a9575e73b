/*
 * Click handler for a row's snapshot link in the flat order layout; it keeps the holder, the order
 * and the item and forwards each tap to CompatibleOrderDetailHolder.openMerchDetail.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes.OrderDetailBean;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes.OrderDetailBean.MerchListBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MerchSnapshotClickListener implements View.OnClickListener{
    private final CompatibleOrderDetailHolder holder;
    private final OrderDetailBean order;
    private final MerchListBean merchListBean;

    MerchSnapshotClickListener(CompatibleOrderDetailHolder holder, OrderDetailBean order, MerchListBean merchListBean) {

        this.holder = holder;
        this.order = order;
        this.merchListBean = merchListBean;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // After the click is handed to VdsAgent, the holder gets the order so it can read the
        // order number when the page opens.
        holder.openMerchDetail(order,merchListBean,v);
    }
}
