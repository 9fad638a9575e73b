/*
 * View click listener that reports the click to VdsAgent and then forwards the clicked view to
 * onBackClicked on the ActivePhoneActivity it holds.
 */
package cn.com.dalnofen.dalvivik.uc.active;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ActivePhoneViewClickListener implements View.OnClickListener {

    private final ActivePhoneActivity activity;

    ActivePhoneViewClickListener(ActivePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        activity.onBackClicked(view);
    }
}
