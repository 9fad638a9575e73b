/*
 * A view click handler bound to a single LoginActivity. It reports every click to VdsAgent, then
 * passes the clicked view unchanged to that activity's onLoginRegisterClick.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class LoginRegisterClickListener implements android.view.View.OnClickListener {
    private final LoginActivity activity;
    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.onLoginRegisterClick(v);
    }
}
