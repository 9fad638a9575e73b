/*
 * Passes a view click on to its AptitudeActivity. The click is first reported to VdsAgent, and
 * then the activity opens its dialog through createDialog.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AptitudeActivityClickListener implements View.OnClickListener{

    private final AptitudeActivity activity;

    AptitudeActivityClickListener(AptitudeActivity activity){
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.createDialog();
    }
}
