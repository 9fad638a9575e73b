/*
 * Click listener for one reactive search keyword. It keeps the holder and the bean that was bound
 * when it was made, reports the click to VdsAgent, then asks that holder to notify its callback
 * with the bean.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderSearchReactiveBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ReactiveClickListener implements View.OnClickListener {

    private final OrderSearchReactiveBean bean;
    private final OrderSearchReactiveViewHolder holder;

    ReactiveClickListener(OrderSearchReactiveViewHolder holder, OrderSearchReactiveBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        holder.notifyItemClicked(bean, view);
    }
}
