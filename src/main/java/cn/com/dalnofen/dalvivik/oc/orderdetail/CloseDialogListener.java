/*
 * Stateless negative-button handler, shared through its single instance field. After reporting the
 * click to VdsAgent it calls OrderFuncViewHolder.dismissCancelDialog, which only dismisses the
 * dialog the click came from.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CloseDialogListener implements DialogInterface.OnClickListener {
    static final DialogInterface.OnClickListener instance = new CloseDialogListener();

    private CloseDialogListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
      VdsAgent.onClick(this, dialog, which);
      OrderFuncViewHolder.dismissCancelDialog(dialog, which);
    }
  }
