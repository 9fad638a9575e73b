/*
 * Reports each click to VdsAgent, then calls the popup's onWineButtonClick, which selects the
 * clicked wine button and deselects the other six.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.couponview;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class WineTypeClick implements View.OnClickListener{

    private final WineFilterPopup popup;

    WineTypeClick(WineFilterPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.onWineButtonClick(v);
    }
}
