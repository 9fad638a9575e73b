/*
 * Click handler on the whole change-note content view: it reports the click to the GrowingIO
 * VdsAgent, then has the popup dismiss itself through bindKeyListener.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OrderChangeNoteClickListener implements View.OnClickListener {

    private final OrderChangeNotePopup popup;

    OrderChangeNoteClickListener(OrderChangeNotePopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.bindKeyListener(v);
    }
}
