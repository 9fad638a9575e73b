/*
 * Reports a dialog button click to VdsAgent, then hands the dialog and button index to
 * OrderSearchActivity.dismissDialog.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ClearHistoryFallbackListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one shared instance serves every dialog; the private constructor keeps it
     * the only one.
     */
    static final DialogInterface.OnClickListener INSTANCE = new ClearHistoryFallbackListener();

    private ClearHistoryFallbackListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface di, int i) {
        VdsAgent.onClick(this, di, i);
        OrderSearchActivity.dismissDialog(di, i);
    }
}
