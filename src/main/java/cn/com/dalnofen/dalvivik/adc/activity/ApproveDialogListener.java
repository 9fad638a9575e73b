/*
 * Button listener for the address approval dialog: it passes the dialog and button to
 * VdsAgent.onClick, then to onApproveConfirmed of the AddressModifyActivity given at construction.
 */
package cn.com.dalnofen.dalvivik.adc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 收货地址审核提示框的确认按钮监听
 */

final class ApproveDialogListener implements DialogInterface.OnClickListener {

    private final AddressModifyActivity activity;

    ApproveDialogListener(AddressModifyActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onApproveConfirmed(dialog, which);
    }
}
