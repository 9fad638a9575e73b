/*
 * Forwards toolbar back-button clicks to DalvivikWalletActivity.handleBack. Each click is first
 * reported through VdsAgent.onClick, and the activity reference is fixed when the listener is
 * built.
 */
package cn.com.dalnofen.dalvivik.pc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BackClickListener implements View.OnClickListener {

    private final DalvivikWalletActivity activity;

    BackClickListener(DalvivikWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.activity.handleBack(v);
    }
}
