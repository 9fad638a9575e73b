/*
 * The toolbar back handler that TerminalProgressActivity.setupView installs. After reporting the
 * click to VdsAgent, it calls onBackClick, which opens LoginActivity and finishes the progress
 * screen.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TerminalBackClickListener implements android.view.View.OnClickListener {
    private final TerminalProgressActivity activity;
    TerminalBackClickListener(TerminalProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onBackClick(v);
    }
}
