/*
 * Dialog button listener that first hands the click to VdsAgent. It then forwards the dialog, the
 * pressed button and the OrderFuncBean captured at construction to the owning
 * OrderFuncViewHolder's refuseCancel.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BeanClickListener implements DialogInterface.OnClickListener {

    private final OrderFuncBean bean;
    private final OrderFuncViewHolder owner;

    BeanClickListener(OrderFuncViewHolder dialog, OrderFuncBean bean) {
        this.owner = dialog;
        this.bean = bean;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        owner.refuseCancel(bean, dialog, which);
    }
}
