/*
 * Makes a view click act like the back key on AptitudeChooseActivity. After VdsAgent records the
 * click, the activity's onBackPressed runs.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class AptitudeChooseClickListener implements View.OnClickListener {
    private final AptitudeChooseActivity activity;
    AptitudeChooseClickListener(AptitudeChooseActivity activity){
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onBackPressed();
    }
}
