/*
 * Carries four radio buttons into the static UnnecessaryInfoView.onGatheringOptionClick whenever a
 * view it is attached to is clicked, passing the clicked view last. No owner instance is kept
 * because the target method is static.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.view.View;
import android.widget.RadioButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class RadioClickListener implements View.OnClickListener {
    private final RadioButton radioFirst;
    private final RadioButton radioSecond;
    private final RadioButton radioThird;
    private final RadioButton radioFourth;

    RadioClickListener(RadioButton radioFirst, RadioButton radioSecond, RadioButton radioThird, RadioButton radioFourth) {
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.radioFourth = radioFourth;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UnnecessaryInfoView.onGatheringOptionClick(this.radioFirst,
                this.radioSecond, this.radioThird, this.radioFourth, view);
    }
}
