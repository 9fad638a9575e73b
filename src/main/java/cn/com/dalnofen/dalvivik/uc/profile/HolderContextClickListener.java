/*
 * Dialog click handler that keeps one MySelfHolder and one Context from construction; each click
 * is reported to VdsAgent and then passed, with the stored context, dialog and button index, to
 * the holder's onLogoutConfirm.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import android.content.Context;
import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HolderContextClickListener implements DialogInterface.OnClickListener {

    private final MySelfHolder holder;
    private final Context context;

    HolderContextClickListener(MySelfHolder holder, Context context) {
        this.holder = holder;
        this.context = context;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        holder.onLogoutConfirm(context, dialog, which);
    }
}
