/*
 * Dialog button listener that reports each click to GrowingIO's VdsAgent and then closes the
 * dialog through ValidationCouponFragment.dismissDialog.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.fragment;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so this one instance serves as the negative button of every voice code
     * dialog; the private constructor prevents others.
     */
    static final DialogInterface.OnClickListener instance = new DismissClickListener();

    private DismissClickListener() {
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        ValidationCouponFragment.dismissDialog(dialog, which);
    }
}
