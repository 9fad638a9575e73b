/*
 * Stateless delete-dialog listener; the private constructor leaves the shared listener field as
 * the only instance, and each click goes to VdsAgent.onClick, then to the static
 * AddressManageActivity.onDeleteConfirmed.
 */
package cn.com.dalnofen.dalvivik.adc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 收货地址删除弹出框的无状态监听
 */

final class DeleteConfirmListener implements DialogInterface.OnClickListener {

    static final DialogInterface.OnClickListener listener = new DeleteConfirmListener();

    private DeleteConfirmListener() {

    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        AddressManageActivity.onDeleteConfirmed(dialog, which);
    }
}
