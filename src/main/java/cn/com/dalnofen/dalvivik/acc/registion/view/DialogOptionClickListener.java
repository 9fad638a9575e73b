/*
 * Carries four radio buttons, an Activity and a BottomSheetDialog captured when the listener is
 * built, and on a click passes them all, plus the clicked view, to owner.onGatheringConfirmClick.
 * The listener holds only references and no state of its own, so whatever the handler reads from
 * the radio buttons reflects their state at click time, not at construction.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DialogOptionClickListener implements View.OnClickListener {
    private final UnnecessaryInfoView owner;
    private final RadioButton radioFirst;
    private final Activity activity;
    private final RadioButton radioSecond;
    private final RadioButton radioThird;
    private final RadioButton radioFourth;
    private final android.support.design.widget.BottomSheetDialog callback;

    DialogOptionClickListener(UnnecessaryInfoView owner,
                              RadioButton radioFirst, Activity activity, RadioButton radioSecond, RadioButton radioThird, RadioButton radioFourth,
                              android.support.design.widget.BottomSheetDialog callback) {
        this.owner = owner;
        this.radioFirst = radioFirst;
        this.activity = activity;
        this.radioSecond = radioSecond;
        this.radioThird = radioThird;
        this.radioFourth = radioFourth;
        this.callback = callback;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Argument order must match the handler's parameters: the Activity sits between the first
        // and second radio buttons, not after all four.
        owner.onGatheringConfirmClick(
                this.radioFirst,
                this.activity,
                this.radioSecond,
                this.radioThird,
                this.radioFourth,
                this.callback,
                view
        );
    }
}
