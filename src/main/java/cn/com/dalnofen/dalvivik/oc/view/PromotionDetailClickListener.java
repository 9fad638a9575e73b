/*
 * Click handler for the toolbar's right-side action in the promotion detail popup: it reports the
 * click to the GrowingIO VdsAgent, then dismisses the popup through bindKeyListener.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class PromotionDetailClickListener implements View.OnClickListener {

    private final PromotionDetailPopup popup;

    PromotionDetailClickListener(PromotionDetailPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        popup.bindKeyListener(v);
    }
}
