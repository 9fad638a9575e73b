/*
 * Forwards each click on the view it is attached to into the AddressManageActivity given at
 * construction, after passing the listener and view to VdsAgent.onClick.
 */
package cn.com.dalnofen.dalvivik.adc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 收货地址管理页面的点击监听
 */

final class AddressManageClickListener implements View.OnClickListener {

    private final AddressManageActivity activity;

    AddressManageClickListener(AddressManageActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onAddressClick(v);
    }
}
