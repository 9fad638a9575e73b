/*
 * Passes clicks on the about screen's update button to AboutDalvivikActivity.onUpdateClicked after
 * reporting them to the analytics agent. It holds the activity given at construction.
 */
package cn.com.dalnofen.dalvivik.uc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class UpdateClickListener implements View.OnClickListener {
    private final AboutDalvivikActivity aboutActivity;

    UpdateClickListener(AboutDalvivikActivity aboutActivity) {
        this.aboutActivity = aboutActivity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        aboutActivity.onUpdateClicked(v);
    }
}
