/*
 * Base for the pay-flow fragments. On attach it keeps the host context as the PayFragmentCallback,
 * and once the view exists it wires the toolbar back button to pop the current page. Subclass
 * layouts need a DLToolbar with id R.id.toolbar, because setBackListener is called on it without a
 * null check.
 */
package com.dalvivik.dlpay.bis.pay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.dlpay.base.fragment.BaseFragment;
import cn.com.dalnofen.dalvivik.baselib.widget.DLToolbar;
import com.dalvivik.dlpay.bis.pay.callback.PayFragmentCallback;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BasePayFragment extends BaseFragment implements View.OnClickListener {

    protected DLToolbar toolbar;

    protected PayFragmentCallback payCallback;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement PayFragmentCallback.
        payCallback = (PayFragmentCallback) context;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Making the root view clickable lets it consume taps, so they do not reach views
        // underneath it.
        view.setOnClickListener(this);

        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                payCallback.popFragment();
            }
        });
    }

    /**
     * Hook for reloading a page's data. The base does nothing, and OnlinePayChannelFragment
     * overrides it to reload its channels.
     */
    public void refresh() {
        //do nothing
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Only reports the click to the GrowingIO agent; no other action.
        VdsAgent.onClick(this, v);
    }
}
