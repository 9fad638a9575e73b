package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Same shape as ListItemClickListener but routes to onUploadErrorRetry. Items is kept by reference,
 * so later changes to the array are seen on click.
 */
final class ListItemSelectListener implements DialogInterface.OnClickListener {
    private final UnnecessaryInfoView owner;
    private final String text;
    private final String[] items;

    ListItemSelectListener(UnnecessaryInfoView owner, String text, String[] items) {
        this.owner = owner;
        this.text = text;
        this.items = items;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        this.owner.onUploadErrorRetry(this.text, this.items, dialog, which);
    }
}
