/*
 * Handles a dialog button press by reporting it to VdsAgent, then passing the captured list item,
 * dialog and button index to the activity's confirmDeleteHistory.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.TypeResolver;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ItemLongClickDeleteListener implements DialogInterface.OnClickListener {
    private final OrderSearchActivity activity;
    /**
     * Fixed at construction, so each list item needs its own listener.
     */
    private final TypeResolver item;

    ItemLongClickDeleteListener(OrderSearchActivity activity, TypeResolver item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface di, int i) {
        VdsAgent.onClick(this, di, i);
        activity.confirmDeleteHistory(item, di, i);
    }
}
