/*
 * Forwards clicks on the popup's complete button to CancelOrderPopup.bindKeyListener, after first
 * reporting each click to VdsAgent.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CompleteClickListener implements View.OnClickListener {
    private final CancelOrderPopup popup;

    CompleteClickListener(CancelOrderPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        popup.bindKeyListener(v);
    }
}
