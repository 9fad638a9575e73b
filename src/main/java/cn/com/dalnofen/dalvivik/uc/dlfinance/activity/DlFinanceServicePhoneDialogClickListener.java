/*
 * Dialog button listener that reports each click with its dialog and which index to
 * VdsAgent.onClick, then forwards both unchanged to callServicePhone on the ServicePhoneCallback
 * held in its activity field, which is fixed at construction.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DlFinanceServicePhoneDialogClickListener implements DialogInterface.OnClickListener {
    private final DlFinanceActivity.RetryCallback.ServicePhoneCallback activity;

    DlFinanceServicePhoneDialogClickListener(DlFinanceActivity.RetryCallback.ServicePhoneCallback activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.callServicePhone(dialog, which);
    }
}
