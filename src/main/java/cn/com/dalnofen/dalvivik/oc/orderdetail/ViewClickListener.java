/*
 * View click listener bound to one OrderDetailDownHolder. Each click is reported to VdsAgent and
 * then handed to the holder's onDealersEnvelopClick with the clicked view.
 */
package cn.com.dalnofen.dalvivik.oc.orderdetail;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ViewClickListener implements View.OnClickListener {

    private final OrderDetailDownHolder owner;

    ViewClickListener(OrderDetailDownHolder owner) {
        this.owner = owner;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        owner.onDealersEnvelopClick(v);
    }
}
