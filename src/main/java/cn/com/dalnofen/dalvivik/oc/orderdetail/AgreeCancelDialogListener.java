/*
 * Positive-button handler for the seller's cancel confirmation dialog. It reports the click to
 * VdsAgent, then passes the captured holder and order bean to OrderFuncViewHolder.agreeCancel,
 * which sends the agree request and dismisses the dialog.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AgreeCancelDialogListener implements DialogInterface.OnClickListener {
    private final OrderFuncViewHolder holder;
    private final OrderFuncBean bean;
    AgreeCancelDialogListener(OrderFuncViewHolder holder, OrderFuncBean bean) {
      this.holder = holder;
      this.bean = bean;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
      VdsAgent.onClick(this, dialog, which);
      holder.agreeCancel(bean, dialog, which);
    }
  }
