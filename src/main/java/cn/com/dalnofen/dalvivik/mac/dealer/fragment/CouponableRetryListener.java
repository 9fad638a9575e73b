/*
 * Click listener for the coupon list's retry control: each click goes to VdsAgent, then to the
 * fragment's onRetryClick, which shows loading and asks the host to fetch again.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class CouponableRetryListener implements View.OnClickListener {

    private final CouponableFragment fragment;

    CouponableRetryListener(CouponableFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.onRetryClick(v);
    }
}
