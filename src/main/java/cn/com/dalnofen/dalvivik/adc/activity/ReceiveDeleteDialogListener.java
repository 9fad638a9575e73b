/*
 * Delete-dialog listener bound to one address: it keeps the AddressManageActivity and the address
 * given at construction. On each click it passes the dialog and button to VdsAgent.onClick, then
 * hands the address, dialog and button to onDeleteDialogClick.
 */
package cn.com.dalnofen.dalvivik.adc.activity;

import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.adc.net.domain.res.DeliverAddressListRes;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 收货地址删除弹出框的监听，持有待删除的地址
 */

final class ReceiveDeleteDialogListener implements DialogInterface.OnClickListener {

    private final AddressManageActivity activity;
    private final DeliverAddressListRes.DeliverAddressListModel address;

    ReceiveDeleteDialogListener(AddressManageActivity activity, DeliverAddressListRes.DeliverAddressListModel address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onDeleteDialogClick(address, dialog, which);
    }
}
