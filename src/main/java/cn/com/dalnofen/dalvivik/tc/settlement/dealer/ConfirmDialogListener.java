/*
 * Forwards a dialog button click to SettlementOrderPresenter.onDialogConfirm, which dismisses the
 * dialog and finishes the settlement activity.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.dealer;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private final SettlementOrderPresenter presenter;

    ConfirmDialogListener(SettlementOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        // VdsAgent receives the click first, and the presenter then handles it.
        VdsAgent.onClick(this, dialog, which);
        presenter.onDialogConfirm(dialog, which);
    }
}
