/*
 * Handles clicks on the toolbar's back button. It passes the click to VdsAgent, then hands the
 * view to the activity's handleBackClick, which either closes search or finishes.
 */
package cn.com.dalnofen.dalvivik.adc.map;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ToolbarBackListener implements View.OnClickListener {

    private final MapForChoosingActivity activity;

    ToolbarBackListener(final MapForChoosingActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(final View v) {
        VdsAgent.onClick(this, v);
        this.activity.handleBackClick(v);
    }
}
