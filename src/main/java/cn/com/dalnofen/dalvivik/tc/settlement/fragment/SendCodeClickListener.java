/*
 * Forwards clicks on the code button to the fragment it was built with, calling onSendCodeClick
 * after reporting the click to GrowingIO's VdsAgent.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class SendCodeClickListener implements View.OnClickListener {
    private final ValidationCouponFragment fragment;

    SendCodeClickListener(ValidationCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onSendCodeClick(view);
    }
}
