/*
 * Reports each click to VdsAgent, then calls the popup's onResetClick, which clears both name
 * fields and deselects every wine button.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ResetClick implements View.OnClickListener{

    private final WineFilterPopup popup;

    ResetClick(WineFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.onResetClick(v);
    }
}
