/*
 * A view click handler that holds one ModifyTerminalInfoActivity. It reports every click to
 * VdsAgent, then forwards the clicked view unchanged to that activity's onModifyTerminalClick.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ModifyTerminalClickListener implements android.view.View.OnClickListener {
    private final ModifyTerminalInfoActivity activity;
    ModifyTerminalClickListener(ModifyTerminalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onModifyTerminalClick(v);
    }
}
