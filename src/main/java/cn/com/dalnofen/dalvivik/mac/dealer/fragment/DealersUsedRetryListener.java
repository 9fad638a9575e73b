/*
 * Click listener for DealersUsedFragment's error-state retry control: it passes each click to
 * VdsAgent, then calls onRetryClick to show loading and reload the first page.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class DealersUsedRetryListener implements View.OnClickListener {
    private final DealersUsedFragment fragment;

    DealersUsedRetryListener(DealersUsedFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.onRetryClick(v);
    }
}
