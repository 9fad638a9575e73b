/*
 * Click listener for the filter title bar's cancel button. VdsAgent.onClick records the click,
 * then onCancelClick runs on the MerchFilterFragment that created the listener.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.fragment;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class MerchFilterCancelListener implements View.OnClickListener {

    private final MerchFilterFragment fragment;

    MerchFilterCancelListener(MerchFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        fragment.onCancelClick(v);
    }
}
