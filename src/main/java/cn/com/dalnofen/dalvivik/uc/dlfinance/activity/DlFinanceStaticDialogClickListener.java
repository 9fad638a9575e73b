/*
 * Stateless dialog button listener shared through the static instance, with a private constructor
 * so no other copies are made; each click goes to VdsAgent.onClick and then, with the same dialog
 * and index, to the static ServicePhoneCallback.dismissAndClose.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DlFinanceStaticDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        DlFinanceActivity.RetryCallback.ServicePhoneCallback.dismissAndClose(dialog, which);
    }

    static final DialogInterface.OnClickListener instance = new DlFinanceStaticDialogClickListener();

    private DlFinanceStaticDialogClickListener() {
    }
}
