/*
 * Click handler for the merchandise price popup's cancel icon: it reports the click to the
 * GrowingIO VdsAgent, then has the popup dismiss itself through bindKeyListener.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MerchPriceDetailClickListener implements View.OnClickListener {

    private final MerchPriceDetailPopup popup;

    MerchPriceDetailClickListener(MerchPriceDetailPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.bindKeyListener(v);
    }
}
