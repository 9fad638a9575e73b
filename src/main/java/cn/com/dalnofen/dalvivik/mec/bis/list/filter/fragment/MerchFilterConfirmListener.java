/*
 * Click listener for the filter title bar's confirm button. VdsAgent.onClick records the click
 * first, then the owning MerchFilterFragment's onConfirmClick builds and reports the result.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MerchFilterConfirmListener implements View.OnClickListener {

    private final MerchFilterFragment fragment;

    MerchFilterConfirmListener(MerchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.onConfirmClick(v);
    }
}
