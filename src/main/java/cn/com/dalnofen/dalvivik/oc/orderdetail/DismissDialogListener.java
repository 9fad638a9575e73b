/*
 * Stateless positive-button handler for the money-back notice, reused through its single instance.
 * After reporting the click to VdsAgent it calls OrderFuncViewHolder.dismissCouponDialog, which
 * just dismisses that dialog.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new DismissDialogListener();

    private DismissDialogListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
      VdsAgent.onClick(this, dialog, which);
      OrderFuncViewHolder.dismissCouponDialog(dialog, which);
    }
  }
