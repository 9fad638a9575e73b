/*
 * Positive-button handler for the order-state tip dialog. After reporting the click to VdsAgent it
 * calls OrderFuncViewHolder.confirmRefresh with the captured bean, which asks the list to refresh
 * that order and then dismisses the dialog.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderRefreshDialogListener implements DialogInterface.OnClickListener {
    private final OrderFuncViewHolder holder;
    private final OrderFuncBean bean;
    OrderRefreshDialogListener(OrderFuncViewHolder holder, OrderFuncBean bean) {
      this.holder = holder;
      this.bean = bean;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
      VdsAgent.onClick(this, dialog, which);
      holder.confirmRefresh(bean, dialog, which);
    }
  }
