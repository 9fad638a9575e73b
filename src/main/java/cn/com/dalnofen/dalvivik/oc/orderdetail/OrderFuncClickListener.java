/*
 * Click handler installed on the order's function view. After reporting each click to VdsAgent it
 * forwards the clicked button to OrderFuncViewHolder.onActionClick, which dispatches by view id.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderFuncClickListener implements View.OnClickListener {
    private final OrderFuncViewHolder holder;

    OrderFuncClickListener(OrderFuncViewHolder holder) {
      this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
      VdsAgent.onClick(this, v);
      holder.onActionClick(v);
    }
  }
