package cn.com.dalnofen.dalvivik.baselib.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Reports each click to VdsAgent, then forwards it to the toolbar's onBackClick.
 */
final class ToolbarClickListener implements View.OnClickListener {
    private final DLToolbar toolbar;

    ToolbarClickListener(DLToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        toolbar.onBackClick(v);
    }
}
