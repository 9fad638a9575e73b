/*
 * Click handler for the snapshot link on a merchandise row inside an activity; it keeps the
 * adapter and that row's item and forwards each tap to ActivityAdapter.openMerchDetail.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ActivityMerchClickListener implements View.OnClickListener{
    private final OrderActivityHolder.ActivityAdapter adapter;
    private final OrderDetailRes.OrderDetailBean.MerchListBean merchListBean;

    ActivityMerchClickListener(OrderActivityHolder.ActivityAdapter adapter, OrderDetailRes.OrderDetailBean.MerchListBean merchListBean) {

        this.adapter = adapter;
        this.merchListBean = merchListBean;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to the GrowingIO VdsAgent before the snapshot is opened.
        VdsAgent.onClick(this, v);
        adapter.openMerchDetail(merchListBean,v);
    }
}
