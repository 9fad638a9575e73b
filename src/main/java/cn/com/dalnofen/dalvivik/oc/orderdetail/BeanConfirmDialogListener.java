package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Keeps the bean given at construction. After reporting the click, passes it with the dialog and
 * button to owner.onRefuseCancelConfirmed.
 */
final class BeanConfirmDialogListener implements DialogInterface.OnClickListener {

    private final OrderDetailDownHolder owner;
    private final OrderDetailRes.OrderDetailBean bean;

    BeanConfirmDialogListener(OrderDetailDownHolder owner, OrderDetailRes.OrderDetailBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface v, int w) {
        VdsAgent.onClick(this, v, w);
        owner.onRefuseCancelConfirmed(bean, v, w);
    }
}
