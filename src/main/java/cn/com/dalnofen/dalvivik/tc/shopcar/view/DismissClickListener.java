/*
 * Handles clicks on the close icon of PayTipsDialog. It records the click with the GrowingIO
 * VdsAgent tracker, then asks the dialog to dismiss.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.view;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DismissClickListener implements View.OnClickListener {
    private final PayTipsDialog dialog;

    DismissClickListener(PayTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        dialog.dismissOnClick(v);
    }
}
