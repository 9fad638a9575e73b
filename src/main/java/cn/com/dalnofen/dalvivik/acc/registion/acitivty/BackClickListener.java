/*
 * Forwards clicks on the registration toolbar's back button. Each click is first reported to
 * VdsAgent, then passed to RegisterActivity.onBackClick, which runs the activity's own back
 * handling.
 */
package cn.com.dalnofen.dalvivik.acc.registion.acitivty;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BackClickListener implements View.OnClickListener {

    private final RegisterActivity activity;

    BackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        this.activity.onBackClick(v);
    }
}
