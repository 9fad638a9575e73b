/*
 * Forwards retry clicks from the loading layout to MyOrdersFragment.onRetryClick, after first
 * passing each click to VdsAgent.onClick; it holds a strong reference to the fragment.
 */
package cn.com.dalnofen.dalvivik.oc.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class RetryClickListener implements View.OnClickListener{
    private final MyOrdersFragment fragment;

    RetryClickListener(MyOrdersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onRetryClick(view);
    }
}
