/*
 * The retry handler for the loading layout's error view. After reporting the click to VdsAgent, it
 * calls onRetryClick, which shows the loading view and sends the progress request again.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class TerminalRetryClickListener implements android.view.View.OnClickListener {
    private final TerminalProgressActivity activity;
    TerminalRetryClickListener(TerminalProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onRetryClick(v);
    }
}
