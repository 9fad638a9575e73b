/*
 * Click handler for the loading layout's retry button: it reports the click to the GrowingIO
 * VdsAgent, then asks the owning fragment to send its settlement request again.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class RetryClickListener implements View.OnClickListener {
    private final UseDalvivikCouponFragment fragment;

    RetryClickListener(UseDalvivikCouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.onRetryClick(v);
    }
}
