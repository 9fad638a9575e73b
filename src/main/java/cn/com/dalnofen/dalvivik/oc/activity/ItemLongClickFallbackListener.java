/*
 * Reports a dialog button click to VdsAgent, then hands the dialog and button index to
 * OrderSearchActivity.dismissDialog, the same step ClearHistoryFallbackListener takes.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ItemLongClickFallbackListener implements DialogInterface.OnClickListener {
    /**
     * Stateless, so this one shared instance serves every dialog.
     */
    static final DialogInterface.OnClickListener INSTANCE = new ItemLongClickFallbackListener();

    private ItemLongClickFallbackListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface di, int i) {
        VdsAgent.onClick(this, di, i);
        OrderSearchActivity.dismissDialog(di, i);
    }
}
