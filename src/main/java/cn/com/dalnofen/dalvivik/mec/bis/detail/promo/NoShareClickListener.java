/*
 * Forwards taps on the non-shareable activity row to ActivityPromoPanel.onNoShareClick, after
 * first passing each tap to VdsAgent.onClick; the panel is fixed at construction.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.promo;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class NoShareClickListener implements View.OnClickListener {

    private final ActivityPromoPanel panel;

    NoShareClickListener(ActivityPromoPanel panel) {
        this.panel = panel;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        panel.onNoShareClick(v);
    }
}
