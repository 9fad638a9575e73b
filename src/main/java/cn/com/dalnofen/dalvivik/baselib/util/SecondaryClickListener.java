/*
 * Handles a click on the confirmation dialog's secondary button: it first reports the click to the
 * GrowingIO agent, then passes the dialog to ConfirmDialogUtil.invokeSecondary, which dismisses it
 * and notifies the listener.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 确认对话框取消按钮的点击监听
 *
 */
final class SecondaryClickListener implements DialogInterface.OnClickListener {
    private final ConfirmDialogUtil.ConfirmListener listener;

    SecondaryClickListener(ConfirmDialogUtil.ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        ConfirmDialogUtil.invokeSecondary(listener, dialog, which);
    }
}
