/*
 * Shows a two-button confirmation dialog and forwards each button press to a ConfirmListener.
 * PrimaryClickListener and SecondaryClickListener wrap the listener and call back into
 * invokePrimary or invokeSecondary, which close the dialog before notifying the caller.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 创建两个按钮通知性对话框
 */
public class ConfirmDialogUtil {

    public static void showConfirmDialog(Context context, int primary, int secondary,
                                         int message, final ConfirmListener listener) {
        // The dialog cannot be cancelled, so the back key and outside taps do nothing and only the
        // two buttons close it; primary, secondary and message are string resource ids.
        CustomDialog dialog = new TypedDialog.Builder(context)
                .setCancelable(false)
                .setNegativeButton(secondary, new SecondaryClickListener(listener))
                .setPositiveButton(primary, new PrimaryClickListener(listener))
                .setMessageRes(message)
                .create();
        dialog.show();
        // Reports the shown dialog to the GrowingIO agent after show() has run.
        VdsAgent.showDialog(dialog);
    }

    static final void invokeSecondary(ConfirmListener listener, DialogInterface $SecondaryClickListener, int which) {
        // Dismisses first, so the dialog is already closed when the listener runs and may open
        // another dialog; which is not used.
        $SecondaryClickListener.dismiss();
        listener.onSecondaryClick();
    }

    static final void invokePrimary(ConfirmListener listener, DialogInterface $PrimaryClickListener, int which) {
        $PrimaryClickListener.dismiss();
        listener.onPrimaryClick();
    }

    public interface ConfirmListener {
        void onPrimaryClick();

        void onSecondaryClick();

    }

}
