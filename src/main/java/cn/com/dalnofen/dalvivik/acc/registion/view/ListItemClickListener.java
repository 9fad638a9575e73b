/*
 * Routes a dialog press to owner.onUploadFailedRetry with the captured text and items array; the
 * array is held by reference, so changes made to it before the click are what the handler sees.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ListItemClickListener implements DialogInterface.OnClickListener {
    private final UnnecessaryInfoView owner;
    private final String text;
    private final String[] items;

    ListItemClickListener(UnnecessaryInfoView owner, String text, String[] items) {
        this.owner = owner;
        this.text = text;
        this.items = items;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        this.owner.onUploadFailedRetry(this.text, this.items, dialog, which);
    }
}
