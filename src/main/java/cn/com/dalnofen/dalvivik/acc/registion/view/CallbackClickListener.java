/*
 * Turns a View click into a call to the static UnnecessaryInfoView.onGatheringCancelClick, passing
 * the BottomSheetDialog captured at construction together with the clicked view.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CallbackClickListener implements View.OnClickListener {
    private final android.support.design.widget.BottomSheetDialog callback;

    CallbackClickListener(android.support.design.widget.BottomSheetDialog callback) {
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The instrumentation hook is reached before the forward, even if the handler later
        // throws.
        VdsAgent.onClick(this, view);
        UnnecessaryInfoView.onGatheringCancelClick(this.callback, view);
    }
}
