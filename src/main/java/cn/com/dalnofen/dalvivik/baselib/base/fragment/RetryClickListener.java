/*
 * Click listener for the retry button of the list error view. It reports the click to the
 * GrowingIO agent, then calls the fragment's onRetryClick, which shows loading and refreshes.
 */
package cn.com.dalnofen.dalvivik.baselib.base.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 点击重试监听器
 */
final class RetryClickListener implements View.OnClickListener {
    private final BaseListFragment fragment;

    RetryClickListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    @Instrumented
    @Override
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        fragment.onRetryClick(view);
    }
}
