/*
 * Click listener for a row's purchase action. It reports the click to VdsAgent, then lets the
 * holder collapse the picker or check the selling time.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.item;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PurchaseActionListener implements View.OnClickListener {
    private final MerchItemHolder holder;

    PurchaseActionListener(MerchItemHolder holder) {
        this.holder = holder;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        holder.onPurchaseClick(v);
    }
}
