/*
 * Forwards radio-group selection changes to CancelOrderPopup.onReasonChecked, after reporting each
 * change to VdsAgent, so the popup can show or hide its custom-reason input.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.widget.RadioGroup;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class ReasonCheckedListener implements RadioGroup.OnCheckedChangeListener {

    private final CancelOrderPopup popup;

    ReasonCheckedListener(CancelOrderPopup popup) {
        this.popup = popup;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        VdsAgent.onCheckedChanged(this,group,checkedId);
        popup.onReasonChecked(group, checkedId);
    }
}
