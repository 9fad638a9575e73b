/*
 * Runs onSafeClick only when more than 500 ms have passed since the last accepted click; all other
 * clicks are dropped.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.listener;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Calendar;

public abstract class DebouncedClickListener implements View.OnClickListener{
    private static final int MIN_CLICK_INTERVAL = 500;
    private long lastClickTime = 0;

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The interval is measured from the last accepted click: after one at t, clicks at t+300
        // and t+500 are dropped and one at t+501 runs.
        if (currentTime - lastClickTime > MIN_CLICK_INTERVAL) {
            lastClickTime = currentTime;
            onSafeClick(v);
        }
    }

    protected abstract void onSafeClick(View v);
}
