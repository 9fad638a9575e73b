/*
 * Sends a dialog button click to AptitudeActivity.onDropClicked after VdsAgent records it, with
 * the dialog and button index passed through unchanged. Its twin listener calls onSaveClicked
 * instead.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AptitudeDialogSecondListener implements DialogInterface.OnClickListener{

    private final AptitudeActivity activity;

    AptitudeDialogSecondListener(AptitudeActivity activity){
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        activity.onDropClicked(dialog, which);
    }
}
