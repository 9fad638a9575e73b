/*
 * View click listener that keeps an OrderDetailDownHolder and the order bean given at
 * construction. Each click is reported to VdsAgent, and then the bean and clicked view go to
 * owner.onButtonClick.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ItemClickListener implements View.OnClickListener {

    private final OrderDetailDownHolder owner;
    private final OrderDetailRes.OrderDetailBean bean;

    ItemClickListener(OrderDetailDownHolder owner, OrderDetailRes.OrderDetailBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.onButtonClick(bean, v);
    }
}
