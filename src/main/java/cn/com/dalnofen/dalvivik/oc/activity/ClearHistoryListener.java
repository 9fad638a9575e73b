package cn.com.dalnofen.dalvivik.oc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Forwards the dialog click, with its dialog and button index, to the activity's
 * clear-history confirm handler.
 */
final class ClearHistoryListener implements DialogInterface.OnClickListener {
    private final OrderSearchActivity activity;

    ClearHistoryListener(OrderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface di, int i) {
        // Tracking runs first, so the click is recorded even if the handler throws.
        VdsAgent.onClick(this, di, i);
        activity.confirmClearHistory(di, i);
    }
}
