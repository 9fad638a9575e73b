/*
 * Reports each click to VdsAgent, then calls the popup's onConfirmClick, which sends the selected
 * wine code and both space-stripped names to the filter listener if one is set.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ConfirmClick implements View.OnClickListener{

    private final WineFilterPopup popup;

    ConfirmClick(WineFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.onConfirmClick(v);
    }
}
