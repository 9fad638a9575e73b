/*
 * Sends a view click to AptitudeStatusActivity.onSubmitAgainClicked, passing the clicked view,
 * after VdsAgent has recorded the click.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AptitudeStatusSecondClickListener implements View.OnClickListener{

    private final AptitudeStatusActivity activity;

    AptitudeStatusSecondClickListener(AptitudeStatusActivity activity){
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onSubmitAgainClicked(v);
    }
}
