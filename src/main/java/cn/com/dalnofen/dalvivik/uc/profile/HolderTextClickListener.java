/*
 * Dialog click handler that captures a MySelfHolder and a string when built; each click is
 * reported to VdsAgent and then passed, with that string, the dialog and the button index, to the
 * holder's onServiceTelConfirm.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class HolderTextClickListener implements DialogInterface.OnClickListener {

    private final MySelfHolder holder;
    private final String text;

    HolderTextClickListener(MySelfHolder holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        holder.onServiceTelConfirm(text, dialog, which);
    }
}
