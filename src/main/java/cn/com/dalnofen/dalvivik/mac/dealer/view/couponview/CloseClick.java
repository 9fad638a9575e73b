/*
 * Reports each click to VdsAgent, then passes the view to the popup's bindKeyListener, which
 * dismisses the wine filter popup only while it is showing.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CloseClick implements View.OnClickListener{

    private final WineFilterPopup popup;

    CloseClick(WineFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.bindKeyListener(v);
    }
}
