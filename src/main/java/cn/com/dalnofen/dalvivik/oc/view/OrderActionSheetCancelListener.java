/*
 * Click handler for the action sheet's cancel button: it reports the click to the GrowingIO
 * VdsAgent, then closes the sheet through onCloseClicked without calling the caller's listener.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderActionSheetCancelListener implements View.OnClickListener {

    private final OrderActionSheet popup;

    OrderActionSheetCancelListener(OrderActionSheet popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.onCloseClicked(v);
    }
}
