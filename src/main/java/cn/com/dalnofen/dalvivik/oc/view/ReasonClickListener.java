/*
 * Click handler on the reason popup's content view: it reports the click to the GrowingIO
 * VdsAgent, then dismisses the popup through bindKeyListener.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ReasonClickListener implements View.OnClickListener {

    private final ReasonPopup popup;

    ReasonClickListener(ReasonPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.bindKeyListener(v);
    }
}
