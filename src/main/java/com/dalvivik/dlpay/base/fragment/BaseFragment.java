/*
 * Base fragment that reports each lifecycle and visibility change to the GrowingIO VdsAgent and
 * tells the PaySdk router when the fragment becomes active or inactive. On resume the host app's
 * package name is passed to the router's openUrl, and on pause to closeUrl. The router calls are
 * skipped when PaySdk has no router set. Hidden-state and user-visible-hint changes are only
 * forwarded to VdsAgent.
 */
package com.dalvivik.dlpay.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.com.dalnofen.dalvivik.baselib.util.DeviceUtils;
import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public abstract class BaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * VdsAgent is notified before super.onResume, and the router call happens after it, when
     * getContext is attached.
     */
    @Override
    public void onResume() {
        VdsAgent.onFragmentResume(this);
        super.onResume();
        if (PaySdk.getInstance().getRouter() != null) {
            PaySdk.getInstance().getRouter().openUrl(DeviceUtils.getPackageName(getContext()));
        }
    }

    /**
     * Mirrors onResume: closeUrl gets the same package name that openUrl received, so the two
     * calls pair up.
     */
    @Override
    public void onPause() {
        VdsAgent.onFragmentPause(this);
        super.onPause();
        if (PaySdk.getInstance().getRouter() != null) {
            PaySdk.getInstance().getRouter().closeUrl(DeviceUtils.getPackageName(getContext()));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        VdsAgent.onFragmentHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
    }
}
