/*
 * Click handler shared by every action button in the sheet: it reports the click to the GrowingIO
 * VdsAgent, then passes the button to bindKeyListener.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderActionSheetItemListener implements View.OnClickListener {

    private final OrderActionSheet popup;

    OrderActionSheetItemListener(OrderActionSheet popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.bindKeyListener(v);
    }
}
