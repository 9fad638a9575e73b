/*
 * Click listener for one order-list row: it reports the click to VdsAgent, then has
 * OrderListAdapter open the detail screen for the OrderListItem it was built with.
 */
package cn.com.dalnofen.dalvivik.oc.adapter;

import android.view.View;

import cn.com.dalnofen.dalvivik.oc.utils.OrderListItem;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderDetailClickListener implements View.OnClickListener {

    private final OrderListItem orderItem;

    OrderDetailClickListener(OrderListItem orderItem) {
        this.orderItem = orderItem;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        OrderListAdapter.openOrderDetail(orderItem, view);
    }
}
